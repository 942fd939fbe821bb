package fr.pcsoft.wdjava.ws.property;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Une classe qui va permettre de zappe complètement le vérificateur de nom d'hote SSL utilisé par Java.
 * <p>
 */
final class TrustAllHostnames implements HostnameVerifier
{
	/**
	 * Méthode appelée pour vérifier un nom d'hote.
	 * Ici on accorde donc systématiquement la confiance au nom d'hote.
	 * <p>
	 */
	@Override
	public boolean verify(String hostname, SSLSession session)
	{
		// Aucune vérification de faite...
		return true;
	}
}
