/*
 * Keeps the x, y, width and height lengths and turns them into a clockwise rectangle path at a
 * given resolution.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Path;

/**
 * A rectangle.
 */
final class SvgRectElement extends SvgElementBase {

	private SvgLength x, y, width, height;

	@Override
	public void setLengthAttribute(SvgAttribute attr, SvgLength value) throws SvgParseException {
		switch (attr) {
			case x:
				x = value;
				break;
			case y:
				y = value;
				break;
			case width:
				width = value;
				break;
			case height:
				height = value;
				break;
			default:
				super.setLengthAttribute(attr, value);
		}
	}

	@Override
	Path getShape(float dpi) {
		float w = toPixels(width, dpi), h = toPixels(height, dpi);
		// A missing width or height converts to 0 and hides the rectangle, while a missing x or y
		// places it at 0.
		if (w <= 0 || h <= 0)
			return null;
		Path path = new Path();
		float left = toPixels(x, dpi), top = toPixels(y, dpi);
		path.addRect(left, top, left + w, top + h, Path.Direction.CW);
		return path;
	}
}
