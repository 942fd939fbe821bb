/*
 * Paint style that fills through a drawing shader; it owns the shader and frees it on release.
 */
package fr.pcsoft.wdjava.ui.dessin.paint;

import fr.pcsoft.wdjava.ui.dessin.shader.DrawingShader;

 class ShaderPaint extends PaintBase {

	private DrawingShader shader = null;

	public ShaderPaint(PaintContext _context, DrawingShader _shader) {
		super(_context);
		shader = _shader;
	}

	@Override
	public void apply() {

		context.paint.setShader(shader);
		context.paint.setAlpha(alpha);
	}

	@Override
	public void release() {
		if (shader != null) {
			shader.release();
			// Clearing the field makes a second release a no-op.
			shader = null;
		}
	}

	@Override
	public boolean isTransparent() {

		return false;
	}

}
