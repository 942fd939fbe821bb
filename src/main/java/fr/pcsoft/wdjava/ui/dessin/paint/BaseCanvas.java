/*
 * Holds an Android Canvas for subclasses; recycle() drops that reference.
 */
package fr.pcsoft.wdjava.ui.dessin.paint;

import android.graphics.Canvas;

public abstract class BaseCanvas {

	protected Canvas canvas;

	public BaseCanvas(Canvas _canvas) {
		canvas = _canvas;
	}

	public void recycle() {
		canvas = null;
	}
}
