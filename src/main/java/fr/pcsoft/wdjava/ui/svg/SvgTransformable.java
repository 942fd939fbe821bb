package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Matrix;

/**
 * A node keeping the matrix it receives.
 */
interface SvgTransformable extends SvgMatrixHolder {
	Matrix getMatrix();
}
