package fr.pcsoft.wdjava.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;

/**
 * Fonctions réseau.
 */
public class WDAPINet
{
	/**
	 * @return Vrai quand le réseau actif est connecté (un réseau local sans accès à Internet compte).
	 */
	public static WDObjet internetConnecte()
	{
		ConnectivityManager cm = (ConnectivityManager) WDAppManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo reseau = cm.getActiveNetworkInfo();
		return new WDBooleen(reseau != null && reseau.isConnected());
	}
}
