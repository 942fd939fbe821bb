package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.ui.champs.BaseChamp;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Fonctions des fenêtres.
 */
public class WDAPIFenetre
{
	/**
	 * Ouvre la fenêtre que le projet enregistre sous ce nom ; sa déclaration des globales reçoit les paramètres.
	 */
	public static void ouvre(String nom, WDObjet... parametres)
	{
		WDFenetre fenetre = WDProjet.getInstance().getFenetre(nom);
		if (fenetre == null)
		{
			WDErreurManager.raiseError("Fenêtre " + nom + " inconnue.");
		}
		fenetre.ouvrir(parametres);
	}

	/**
	 * Ferme la fenêtre dont le code s'exécute (depuis une fenêtre interne : la fenêtre qui l'accueille).
	 */
	public static void ferme()
	{
		Object proprietaire = WDAppelContexte.getContexte().getProprietaire();
		WDFenetre fenetre = proprietaire instanceof BaseChamp ? ((BaseChamp) proprietaire).getFenetreMere() : null;
		if (fenetre != null)
		{
			fenetre.fermer();
		}
	}

	/**
	 * Titre de la prochaine fenêtre ou du prochain sablier.
	 */
	public static void titreSuivant(String titre)
	{
		WDProjet.getInstance().setTitreSuivant(titre);
	}
}
