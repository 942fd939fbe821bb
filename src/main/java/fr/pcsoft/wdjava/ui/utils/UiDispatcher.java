package fr.pcsoft.wdjava.ui.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Exécution de code sur le thread principal.
 */
public class UiDispatcher
{
	/**
	 * Poste <i>r</i> sur la file du thread principal.
	 */
	public static void runLater(Runnable r)
	{
		new Handler(Looper.getMainLooper()).post(r);
	}
}
