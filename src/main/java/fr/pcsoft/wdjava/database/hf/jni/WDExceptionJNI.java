package fr.pcsoft.wdjava.database.hf.jni;

/**
 * Erreur technique d'un appel au moteur natif (bibliotheque ou fonction absente).
 */
public class WDExceptionJNI extends Exception
{
	private static final long serialVersionUID = 1L;

	public WDExceptionJNI(String strMessage)
	{
		super(strMessage);
	}
}
