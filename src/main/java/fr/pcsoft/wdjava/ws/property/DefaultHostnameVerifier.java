package fr.pcsoft.wdjava.ws.property;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Une classe qui confie la vérification du nom d'hote SSL au vérificateur par défaut de la plateforme.
 * <p>
 */
final class DefaultHostnameVerifier implements HostnameVerifier
{
	/**
	 * Méthode appelée pour vérifier un nom d'hote.
	 * Le nom d'hote doit correspondre au certificat présenté par le serveur.
	 * <p>
	 */
	@Override
	public boolean verify(String hostname, SSLSession session)
	{
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
