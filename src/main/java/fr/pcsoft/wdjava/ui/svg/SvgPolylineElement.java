/*
 * Collects coordinates one float at a time from points attributes, then draws straight segments
 * through them taken in x, y pairs.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Line segments through the points given in x, y pairs.
 */
class SvgPolylineElement extends SvgElementBase {

	private final List<Float> points = new ArrayList<Float>();

	@Override
	public void setFloatAttribute(SvgAttribute attr, float value) throws SvgParseException {
		if (attr == SvgAttribute.points)
			points.add(value);
		else
			super.setFloatAttribute(attr, value);
	}

	@Override
	Path getShape(float dpi) {
		// Fewer than four numbers make fewer than two points, so nothing is drawn. A trailing odd
		// number is ignored by the loop bound.
		if (points.size() < 4)
			return null;
		Path path = new Path();
		path.moveTo(points.get(0), points.get(1));
		for (int i = 2; i + 1 < points.size(); i += 2)
			path.lineTo(points.get(i), points.get(i + 1));
		return path;
	}
}
