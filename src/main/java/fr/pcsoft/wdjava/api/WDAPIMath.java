/*
 * Absolute value of a value read as an integer.
 */
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier;

/**
 * Fonctions mathématiques.
 */
public class WDAPIMath
{
	public static WDObjet abs(WDObjet valeur)
	{
		// Integer.MIN_VALUE stays negative under Math.abs.
		return new WDEntier(Math.abs(valeur.getInt()));
	}
}
