package fr.pcsoft.wdjava.core;

/**
 * Identifiants des propriétés des valeurs.
 */
public enum EWDPropriete
{
	PROP_EXISTE,
	PROP_TYPE,
	PROP_OCCURRENCE,
	PROP_VIDE,
	PROP_JOUR,
	PROP_LIBELLE,
	PROP_VALEUR
}
