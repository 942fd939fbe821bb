package fr.pcsoft.wdjava.core.erreur;

/**
 * Gestion des erreurs : mémorise le texte de la dernière erreur (relu par ErreurInfo) et, pour les formes
 * "raise"/"declencher", lève une {@link WDException} portant ce texte.
 */
public class WDErreurManager
{
	private static volatile String derniereErreur = "";

	/**
	 * Texte de la dernière erreur mémorisée ("" si aucune).
	 */
	public static String getDerniereErreur()
	{
		return derniereErreur;
	}

	/**
	 * Mémorise une erreur sans interrompre le traitement.
	 */
	public static void reportError(String message)
	{
		derniereErreur = message != null ? message : "";
	}

	public static void reportError(String[] messages)
	{
		reportError(joindre(messages));
	}

	public static void raiseWarning(String[] messages)
	{
		reportError(messages);
	}

	public static void handleError(Exception e)
	{
		reportError(e.getMessage());
	}

	public static void raiseError(String message)
	{
		reportError(message);
		throw new WDException(derniereErreur);
	}

	public static void raiseError(String[] messages)
	{
		raiseError(joindre(messages));
	}

	public static void raiseError(String detail, String[] messages)
	{
		String message = joindre(messages);
		if (detail != null && !detail.isEmpty())
		{
			message = message.isEmpty() ? detail : message + "\n" + detail;
		}
		raiseError(message);
	}

	public static void raiseErrors(String[] messages)
	{
		raiseError(messages);
	}

	public static void raiseMessage(String message)
	{
		raiseError(message);
	}

	public static void declencherErreur(String message)
	{
		raiseError(message);
	}

	public static void declencherErreurs(String[] messages)
	{
		raiseError(messages);
	}

	public static void declencherErreurAvecDetail(String message, String x, String detail)
	{
		raiseError(detail, new String[] { message });
	}

	// Les messages d'une erreur, un par ligne.
	private static String joindre(String[] messages)
	{
		StringBuilder sb = new StringBuilder();
		for (String m : messages)
		{
			if (m != null && !m.isEmpty())
			{
				sb.append(sb.length() > 0 ? "\n" : "").append(m);
			}
		}
		return sb.toString();
	}
}
