package fr.pcsoft.wdjava.ui.svg;

/**
 * Attributes and properties handed to the elements.
 */
public enum SvgAttribute {
	x, y, dx, dy, width, height, size, minWidth, maxWidth, minHeight, maxHeight, points, offset, href, unsupported;

	/**
	 * The names the constants answer to are hidden and stay empty: no name is recognised.
	 */
	static SvgAttribute getAttributeByName(String name) {
		return unsupported;
	}
}
