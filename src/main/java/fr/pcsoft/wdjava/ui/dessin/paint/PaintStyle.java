package fr.pcsoft.wdjava.ui.dessin.paint;

/**
 * Manière de remplir le pinceau d'un {@link PaintContext}.
 */
interface PaintStyle {

	public void setAlpha(int _iAlpha);

	public int getAlpha();

	public void apply();

	public void release();

	public boolean isTransparent();
}
