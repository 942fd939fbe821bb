package fr.pcsoft.wdjava.core.types;

/**
 * Base des types simples (utilisables comme clé).
 */
public abstract class WDTypeSimple extends WDTypeBase
{
	public String getTypeXMLPourSerialisation()
	{
		return getNomType();
	}

	public String getValeurXMLPourSerialisation()
	{
		return getString();
	}
}
