package fr.pcsoft.wdjava.ws;

import java.util.HashMap;
import java.util.Map;

/**
 * Les webservices déclarés par le projet et leurs clients.
 */
public final class WDWSManager
{
	// Nom du webservice -> localisation de sa description WSDL
	private static final Map<String, String> wsdlLocations = new HashMap<String, String>();

	// Un client partagé par webservice et service
	private static final Map<String, WDClientWS> clients = new HashMap<String, WDClientWS>();

	private WDWSManager()
	{
	}

	/**
	 * Déclare un webservice : seuls son nom et la localisation de sa description sont retenus.
	 */
	public static synchronized void declarerWebService(String name, String wsdlLocation)
	{
		wsdlLocations.put(name, wsdlLocation);
	}

	/**
	 * Retourne le client du service donné d'un webservice déclaré, le même à chaque appel.
	 */
	public static synchronized WDClientWS getClientWS(String name, String serviceName)
	{
		String key = name + '\n' + serviceName;
		WDClientWS client = clients.get(key);
		if (client == null) {
			client = new WDClientWS(wsdlLocations.get(name), serviceName);
			clients.put(key, client);
		}
		return client;
	}
}
