package fr.pcsoft.wdjava.core.parcours;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Création des parcours (POUR TOUT) du code généré.
 */
public class WDParcoursFactory
{
	/**
	 * @param source Source du parcours.
	 * @return Une nouvelle variable du type des éléments de la source.
	 */
	public static WDObjet creerVariableParcours(WDObjet source)
	{
		return source.getValeur().createDefault();
	}

	/**
	 * Commence le parcours de <i>source</i> dans l'ordre des éléments.
	 *
	 * @param source Source du parcours.
	 * @param variable Variable du parcours.
	 * @param indice Variable qui reçoit la clé ou l'indice de l'élément courant (peut être <code>null</code>).
	 * @param compteur Variable qui reçoit le nombre d'éléments parcourus (peut être <code>null</code>).
	 * @param limite Clé à laquelle le parcours est limité (peut être <code>null</code>).
	 * @param options Options du parcours (leur signification n'est pas connue ici).
	 */
	public static IWDParcours pourTout(WDObjet source, WDObjet variable, WDObjet indice, WDObjet compteur, WDObjet limite, int options)
	{
		return source.getValeur().createIterator(variable, indice, compteur, limite, true, false);
	}
}
