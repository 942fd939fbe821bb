package fr.pcsoft.wdjava.ui.dessin.paint;

/**
 * Forme des jonctions d'un trait.
 */
public enum JoinStyle {
	BEVEL, ROUND, MITER
}
