package fr.pcsoft.wdjava.ui.font;

/**
 * Police d'un style prédéfini : celle que donne {@link FontCache#createFont} pour un code autre que 0 et 63.
 */
public class PresetFont extends Font
{
	public PresetFont(String _name, double _size, boolean _fBold, boolean _fItalic, boolean _fUnderline, boolean _fStrike, int _preset)
	{
		super(_name, _size, _fBold, _fItalic, _fUnderline, _fStrike);
	}
}
