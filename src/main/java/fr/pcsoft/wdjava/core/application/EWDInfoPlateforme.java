package fr.pcsoft.wdjava.core.application;

/**
 * Informations sur la plateforme de conception du projet (voir WDProjet.getInfoPlateforme).
 */
public enum EWDInfoPlateforme
{
	LARGEUR_ECRAN,
	HAUTEUR_ECRAN,
	DPI_ECRAN,
	HAUTEUR_BARRE_TITRE,
	HAUTEUR_BARRE_BAS,
	HAUTEUR_BARRE_SYSTEME,
	HAUTEUR_ACTION_BAR
}
