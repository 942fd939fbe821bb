/*
 * Line dash patterns, plus CONTINUOUS, INVISIBLE and an UNDEF value.
 */
package fr.pcsoft.wdjava.ui.dessin.paint;

public enum DashStyle {
	DASH, DOTTED, DASH_AND_DOT, DOT_AND_DASH, DASH_AND_DOUBLE_DOT, CONTINUOUS, INVISIBLE, UNDEF
}
