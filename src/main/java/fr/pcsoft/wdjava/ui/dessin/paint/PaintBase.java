/*
 * Shared base of paint styles, holding the paint context and an alpha that starts opaque at 255.
 */
package fr.pcsoft.wdjava.ui.dessin.paint;

abstract class PaintBase implements PaintStyle {

	final PaintContext context;

	protected int alpha;

	PaintBase(PaintContext _context) {
		context = _context;
		alpha = 255;
	}

	@Override
	public void setAlpha(int _iAlpha) {
		// Clamps into 0–255, e.g. 300 becomes 255 and -5 becomes 0.
		alpha = Math.min(Math.max(0, _iAlpha), 255);
	}

	@Override
	public int getAlpha() {
		return alpha;
	}

}
