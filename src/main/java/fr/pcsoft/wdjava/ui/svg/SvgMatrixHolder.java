package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Matrix;

/**
 * A node receiving a transformation matrix.
 */
interface SvgMatrixHolder extends SvgNode {
	void setMatrix(Matrix matrix);
}
