package fr.pcsoft.wdjava.api;

import android.app.Activity;
import android.app.ProgressDialog;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.ui.activite.ActivityHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fonctions diverses.
 */
public class WDAPIDivers
{
	private static final AtomicInteger ms_identifiant = new AtomicInteger();
	private static ProgressDialog ms_sablier = null;

	/**
	 * @return Un identifiant nouveau à chaque appel.
	 */
	public static WDObjet donneIdentifiant()
	{
		return new WDEntier(ms_identifiant.incrementAndGet());
	}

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
		Activity activite = ActivityHelper.getCurrentActivity();
		if (afficher && activite != null)
		{
			WDProjet projet = WDProjet.getInstance();
			ms_sablier = ProgressDialog.show(activite, null, projet.getTitreSuivant());
			projet.setTitreSuivant(null);
		}
	}
}
