package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;

/**
 * Activité au premier plan, tenue à jour par l'hôte des fenêtres.
 */
public class ActivityHelper
{
	private static Activity activiteCourante = null;

	public static void setCurrentActivity(Activity activity)
	{
		activiteCourante = activity;
	}

	public static Activity getCurrentActivity()
	{
		return activiteCourante;
	}
}
