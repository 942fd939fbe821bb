/*
 * Package-private source of a single color value, read through getColor().
 */
package fr.pcsoft.wdjava.ui.dessin.paint;

interface ColorProvider {

	public int getColor();
}
