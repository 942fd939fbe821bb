package fr.pcsoft.wdjava.core.debug;

import android.util.Log;

/**
 * Trace de débogage vers android.util.Log. Ne lève jamais d'exception : l'appelant continue après chaque appel.
 */
public class DebugLog
{
	private static final String TAG = "WDJava";

	/**
	 * Indique si la trace détaillée (dump des requêtes) est active : aucun réglage ne l'active.
	 */
	public static boolean isDebugEnabled()
	{
		return false;
	}

	public static void assertTrue(boolean condition, String message)
	{
		if (!condition)
		{
			trace(Log.WARN, message, null);
		}
	}

	public static void log(String message)
	{
		trace(Log.DEBUG, message, null);
	}

	public static void logError(String message, Throwable t)
	{
		trace(Log.ERROR, message, t);
	}

	public static void fail(String message)
	{
		trace(Log.ERROR, message, null);
	}

	public static void signalError(String message)
	{
		fail(message);
	}

	public static void error(String message)
	{
		fail(message);
	}

	private static void trace(int priorite, String message, Throwable t)
	{
		String texte = String.valueOf(message);
		try
		{
			Log.println(priorite, TAG, t != null ? texte + "\n" + Log.getStackTraceString(t) : texte);
		}
		catch (RuntimeException | LinkageError e)
		{
			// hors d'Android (JVM seule), la trace va sur la sortie d'erreur
			System.err.println(TAG + ": " + texte + (t != null ? "\n" + t : ""));
		}
	}
}
