package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineA;

/**
 * Fonctions numériques.
 */
public class WDAPINum
{
	/**
	 * @return La forme texte de la valeur ; un texte reste tel quel.
	 */
	public static WDObjet numeriqueVersChaine(WDObjet valeur)
	{
		return new WDChaineA(valeur.getString());
	}
}
