package fr.pcsoft.wdjava.core.application;

/**
 * Familles de réglages de l'application.
 */
public enum ConfigType
{
	BUILD
}
