package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Path;

/**
 * An element drawn along the path it is given.
 */
class SvgElement extends SvgElementBase {

	private Path path;

	@Override
	public void release() {
		super.release();
		path = null;
	}

	@Override
	public void setPathAttribute(SvgAttribute attr, Path value) {
		path = value;
	}

	@Override
	Path getShape(float dpi) {
		return path;
	}
}
