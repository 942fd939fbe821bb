package fr.pcsoft.wdjava.ui.svg;

/**
 * A paint: an RGB colour (0xRRGGBB).
 */
class SvgPaint {
	/** The paint of the keyword that takes the current colour. */
	static final SvgPaint NONE = new SvgPaint(0);

	final int color;

	SvgPaint(int color) {
		this.color = color;
	}
}
