/*
 * Closes the polyline's outline back to its first point, and stays null when there is no outline.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Path;

/**
 * A closed polyline.
 */
final class SvgPolygonElement extends SvgPolylineElement {

	@Override
	Path getShape(float dpi) {
		Path path = super.getShape(dpi);
		if (path != null)
			path.close();
		return path;
	}
}
