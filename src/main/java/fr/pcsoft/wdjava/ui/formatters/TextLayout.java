package fr.pcsoft.wdjava.ui.formatters;

import fr.pcsoft.wdjava.ui.champs.ValueField;

/**
 * Description d'un √©l√©ement capable de g√©rer
 * un rendu textuel.
 */
public interface TextLayout {
	/**
	 * D√©finir le texte √  afficher
	 * @param pTexte Le texte √  afficher
	 */
	void setText(String pTexte);

	/**
	 * Le nombre de lignes du composant
	 * @return Le nombre de lignes du composant
	 */
	int getLineCount();
	
	/**
	 * Le composant a atteint sa taille maximale.
	 * @return vrai si c'est le cas
	 */
	boolean isFull();
	
	/**
	 * Obtenir la hauteur approximative n√©cessaire pour l'affichage.
	 * @return La taille en pixels.
	 */
	int getHeight();
	
	/**
	 * R√©initialisation du composant.
	 */
	void reset();
	
	/**
	 * Traitement du texte.
	 * @param pChamp Le champ englobant
	 * @param pText Texte brute √  traiter
	 * @param pStart Position de d√©part dans le champ
	 * @param pNext Le composant suivant √  utiliser si celui en cours n'a pas de quoi g√©rer tout le texte.
	 * @return Le texte traiter
	 */
	String layout( ValueField pChamp, String pText, int pStart, int pLength , TextLayout pNext );

	/**
	 * Traitement du texte avec deux indicateurs suppl√©mentaires.
	 */
	String layoutWithFlags( ValueField pChamp, String pText, int pStart, int pLength, boolean pApplySecondaryFilter, boolean pFlag2, TextLayout pNext );
}
