package fr.pcsoft.wdjava.core.erreur;

/**
 * Erreur WL levée par {@link WDErreurManager} : non contrôlée, elle interrompt le traitement en cours.
 */
public class WDException extends RuntimeException
{
	public WDException(String message)
	{
		super(message);
	}
}
