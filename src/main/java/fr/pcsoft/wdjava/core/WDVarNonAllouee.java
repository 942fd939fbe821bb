package fr.pcsoft.wdjava.core;

/**
 * Variable globale pas encore allouée : chaque utilisation la remplace avant de la lire.
 */
public class WDVarNonAllouee extends WDObjet
{
	public static final WDObjet ref = new WDVarNonAllouee();

	private WDVarNonAllouee()
	{
	}
}
