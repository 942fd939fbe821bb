package fr.pcsoft.wdjava.net;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Identification HTTP.
 */
public final class HttpAuthentication
{
	private HttpAuthentication()
	{
	}

	/**
	 * Valeur d'en-tête d'une identification HTTP de base (RFC 7617) : "Basic " suivi de "utilisateur:mot de passe" en Base64.
	 */
	public static String buildHeaderValue(String user, String password)
	{
		String credentials = (user != null ? user : "") + ":" + (password != null ? password : "");
		return "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
	}
}
