package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fonctions diverses.
 */
public class WDAPIDivers
{
	private static final AtomicInteger ms_identifiant = new AtomicInteger();

	/**
	 * @return Un identifiant nouveau à chaque appel.
	 */
	public static WDObjet donneIdentifiant()
	{
		return new WDEntier(ms_identifiant.incrementAndGet());
	}

	private static android.app.ProgressDialog ms_sablier = null;

	/**
	 * Montre ou cache l'indicateur d'attente sur l'écran courant, avec le titre donné par titreSuivant.
	 */
	public static void sablier(boolean afficher)
	{
		if (ms_sablier != null)
		{
			ms_sablier.dismiss();
			ms_sablier = null;
		}
		android.app.Activity activite = fr.pcsoft.wdjava.ui.activite.ActivityHelper.getCurrentActivity();
		if (afficher && activite != null)
		{
			fr.pcsoft.wdjava.core.application.WDProjet projet = fr.pcsoft.wdjava.core.application.WDProjet.getInstance();
			ms_sablier = android.app.ProgressDialog.show(activite, null, projet.getTitreSuivant());
			projet.setTitreSuivant(null);
		}
	}
}
