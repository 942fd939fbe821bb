package fr.pcsoft.wdjava.core.application;

import fr.pcsoft.wdjava.ui.style.degrade.IWDDegrade;

/**
 * Description de l'écran de démarrage (identifiants de ressources, 0 pour aucune).
 */
public interface IWDSplashScreen
{
	int getIdImageFond();

	int getIdNomApplication();

	int getIdInfoVersion();

	int getIdLogo();

	boolean isAvecAnimationChargement();

	int getIdMessageChargement();

	int getCouleurLibelle();

	int getCouleurFond();

	IWDDegrade getFondDegrade();
}
