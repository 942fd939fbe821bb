package fr.pcsoft.wdjava.ui.champs;

/**
 * Champ à masque dont la valeur se lit sous forme de texte.
 */
public interface TextValueField extends ValueField
{
	String getString();
}
