package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.zr.WDZoneRepetee;

/**
 * Fonctions des zones répétées.
 */
public class WDAPIZoneRepetee
{
	/**
	 * Ajoute une ligne : la valeur i va dans le i-ème attribut.
	 */
	public static void zoneRepeteeAjouteLigne(WDZoneRepetee zone, WDObjet... valeurs)
	{
		zone.ajouterLigne(valeurs);
	}

	/**
	 * Remplace les valeurs de la ligne (numérotée à partir de 1).
	 */
	public static void zoneRepeteeModifieLigne(WDZoneRepetee zone, int ligne, WDObjet... valeurs)
	{
		zone.modifierLigne(ligne, valeurs);
	}

	public static void zoneRepeteeSupprimeTout(WDZoneRepetee zone)
	{
		zone.supprimerTout();
	}
}
