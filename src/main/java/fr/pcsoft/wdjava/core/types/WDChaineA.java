/*
 * Subclass of WDChaine that only adds its own constructors.
 */
package fr.pcsoft.wdjava.core.types;

/**
 * Chaîne de caractères.
 */
public class WDChaineA extends WDChaine
{
	public WDChaineA()
	{
	}

	public WDChaineA(String s)
	{
		super(s);
	}
}
