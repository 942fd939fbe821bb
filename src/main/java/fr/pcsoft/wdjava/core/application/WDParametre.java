package fr.pcsoft.wdjava.core.application;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.Allocator;

/**
 * Passage des paramètres des procédures.
 */
public class WDParametre
{
	/**
	 * @return Une variable locale du type déclaré (code de type) qui reçoit la valeur du paramètre.
	 */
	public static WDObjet traiterParametre(WDObjet parametre, int nRang, boolean b, int nType)
	{
		WDObjet local = Allocator.createObject(nType);
		local.setValeur(parametre);
		return local;
	}
}
