package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Matrix;

/**
 * A node with a transform.
 */
interface SvgTransformElement extends SvgNode {
	void setTransform(Matrix matrix);

	Matrix getTransform();
}
