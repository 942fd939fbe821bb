package fr.pcsoft.wdjava.database.hf;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.database.hf.bridge.HFAccessor;
import fr.pcsoft.wdjava.database.hf.jni.WDExceptionJNI;

/**
 * Signale l'echec d'un appel au moteur natif : l'erreur est memorisee (ErreurInfo la relit).
 */
public class JniErrorHandler
{
	public static void handle(WDExceptionJNI e, HFAccessor accesseur)
	{
		WDErreurManager.handleError(e);
	}
}
