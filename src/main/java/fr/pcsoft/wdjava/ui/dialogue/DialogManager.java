package fr.pcsoft.wdjava.ui.dialogue;

import android.app.Activity;
import android.app.AlertDialog;

import fr.pcsoft.wdjava.ui.activite.ActivityHelper;

/**
 * Affichage des boîtes de dialogue d'erreur.
 */
public class DialogManager
{
	private static DialogManager instance = null;

	public static synchronized DialogManager getInstance()
	{
		if (instance == null)
		{
			instance = new DialogManager();
		}
		return instance;
	}

	/**
	 * Affiche le message d'erreur du code donné ; faux quand aucune activité ne peut l'afficher.
	 */
	public boolean showErrorDialog(int errorCode, String message)
	{
		final Activity activity = ActivityHelper.getCurrentActivity();
		if (activity == null || activity.isFinishing())
		{
			return false;
		}
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
		return true;
	}
}
