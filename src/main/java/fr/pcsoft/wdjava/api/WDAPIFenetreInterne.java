package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDChampFenetreInterne;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;

/**
 * Fonctions des fenêtres internes.
 */
public class WDAPIFenetreInterne
{
	/**
	 * Charge une fenêtre interne dans un champ fenêtre interne (cycle de vie complet, champs neufs).
	 */
	public static void changeFenetreSource(WDChampFenetreInterne champ, WDFenetreInterne fenetreInterne)
	{
		champ.changerSource(fenetreInterne);
	}
}
