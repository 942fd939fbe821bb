package fr.pcsoft.wdjava.core.types;

/**
 * Chaîne de caractères.
 */
public class WDChaineU extends WDChaine
{
	public WDChaineU(String s)
	{
		super(s);
	}
}
