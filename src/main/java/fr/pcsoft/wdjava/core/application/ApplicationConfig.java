package fr.pcsoft.wdjava.core.application;

/**
 * Réglages de l'application. Aucun réglage de génération n'est livré avec l'application : chaque valeur est
 * absente (null) et l'appelant prend sa valeur par défaut.
 */
public class ApplicationConfig
{
	public static String getValue(ConfigType type, String key)
	{
		return null;
	}
}
