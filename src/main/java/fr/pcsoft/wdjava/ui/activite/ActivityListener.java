package fr.pcsoft.wdjava.ui.activite;

/**
 * Écouteur de l'activité d'une fenêtre (voir WDFenetre.ajouterEcouteurActivite).
 */
public interface ActivityListener
{
	/**
	 * Appelé juste après <code>finish()</code> de l'activité de la fenêtre.
	 */
	void onActivityFinished();
}
