package fr.pcsoft.wdjava.core.application;

import fr.pcsoft.wdjava.core.context.WDAppelContexte;

/**
 * Base des collections de procédures globales.
 */
public class WDCollProcAndroid
{
	public WDCollProcAndroid()
	{
	}

	/**
	 * Empile l'appel de la procédure globale sur le contexte d'appel du thread courant.
	 */
	protected static void initExecProcGlobale(String strNomProcedure)
	{
		WDAppelContexte.getContexte().pushAppel(null, strNomProcedure, null);
	}

	protected static void finExecProcGlobale()
	{
		WDAppelContexte.getContexte().popAppel();
	}
}
