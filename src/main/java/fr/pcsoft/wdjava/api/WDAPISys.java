package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.date.DeviceInfo;
import fr.pcsoft.wdjava.core.types.WDChaineA;

/**
 * Fonctions système.
 */
public class WDAPISys
{
	/**
	 * @return Le répertoire racine du stockage externe.
	 */
	public static WDObjet sysRepCarteStockage()
	{
		return new WDChaineA(DeviceInfo.getExternalStorageDir().getPath());
	}
}
