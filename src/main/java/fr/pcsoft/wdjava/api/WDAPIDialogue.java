package fr.pcsoft.wdjava.api;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.ui.activite.ActivityHelper;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

/**
 * Boîtes de dialogue.
 */
public class WDAPIDialogue
{
	/**
	 * Pose une question Oui / Non et attend la réponse.
	 *
	 * @param defaut Bouton par défaut (sans effet ici).
	 * @return 1 pour Oui, 0 pour Non.
	 */
	public static WDObjet ouiNon(WDObjet defaut, String... messages)
	{
		final int[] reponse = {-1};
		DialogInterface.OnClickListener ecouteur = new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialogue, int bouton)
			{
				reponse[0] = bouton == DialogInterface.BUTTON_POSITIVE ? 1 : 0;
			}
		};
		new AlertDialog.Builder(ActivityHelper.getCurrentActivity()).setMessage(joindre(messages)).setPositiveButton("Oui", ecouteur)
				.setNegativeButton("Non", ecouteur).setCancelable(false).show();
		attendre(() -> reponse[0] >= 0);
		return new WDEntier(reponse[0]);
	}

	/**
	 * Affiche un message d'erreur et rend la main tout de suite.
	 */
	public static void erreur(String... messages)
	{
		new AlertDialog.Builder(ActivityHelper.getCurrentActivity()).setMessage(joindre(messages)).setPositiveButton(android.R.string.ok, null).show();
	}

	private static String joindre(String[] messages)
	{
		return String.join("\n", messages);
	}

	/**
	 * Traite les messages du thread courant jusqu'à ce que <code>fini</code> réponde vrai (boucle imbriquée :
	 * l'appelant attend pendant que l'écran continue de vivre).
	 */
	public static void attendre(BooleanSupplier fini)
	{
		try
		{
			Method suivant = MessageQueue.class.getDeclaredMethod("next");
			suivant.setAccessible(true);
			MessageQueue file = Looper.myQueue();
			while (!fini.getAsBoolean())
			{
				Message message = (Message) suivant.invoke(file);
				if (message == null)
				{
					return;
				}
				message.getTarget().dispatchMessage(message);
			}
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
