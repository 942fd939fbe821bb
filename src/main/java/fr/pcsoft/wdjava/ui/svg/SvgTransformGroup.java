/*
 * Container element that also carries a transform matrix; the parser sets the matrix, and release
 * clears it after the container lists are released.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Matrix;

final class SvgTransformGroup extends SvgContainerElement implements SvgTransformElement {

    private Matrix transform;

	@Override
	public void setTransform(Matrix transform) {
		this.transform = transform;
	}
	
	@Override
    public void release() {
        super.release();
        transform = null;
    }
	
	@Override
	public Matrix getTransform() {
	    return transform;
	}
}
