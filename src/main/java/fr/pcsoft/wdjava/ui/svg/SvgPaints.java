/*
 * Builds an SvgPaint from a colour and drops the top byte, so 0x80FF0000 gives 0xFF0000.
 */
package fr.pcsoft.wdjava.ui.svg;

/**
 * Paint factory.
 */
final class SvgPaints {
	static SvgPaint ofColor(int rgb) {
		return new SvgPaint(rgb & 0xFFFFFF);
	}
}
