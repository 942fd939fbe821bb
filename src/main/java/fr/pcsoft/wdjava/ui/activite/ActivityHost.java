package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Une activité de fenêtre et sa fenêtre, vues des autres paquetages.
 */
public final class ActivityHost
{
	private final WDActivite activite;

	public ActivityHost(WDActivite activite)
	{
		this.activite = activite;
	}

	public WDFenetre getFenetre()
	{
		return activite.getFenetre();
	}

	public Activity getActivity()
	{
		return activite;
	}
}
