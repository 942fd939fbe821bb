/*
 * Solid-colour paint style: apply loads one colour and this style's alpha into the shared paint
 * context.
 */
package fr.pcsoft.wdjava.ui.dessin.paint;

import fr.pcsoft.wdjava.ui.draw.ColorUtils;

class ColorPaint extends PaintBase implements ColorProvider {

	private int color = 0;

	public ColorPaint(PaintContext _context, int _iColor) {
		super(_context);
		color = _iColor;
	}

	public ColorPaint(PaintContext _context, int _iColor, int _iAlpha) {
		super(_context);

		color = _iColor;
		alpha = _iAlpha;
	}

	@Override
	public void apply() {
		context.paint.setColor(color);
		// Must follow setColor, which also sets the paint's alpha from the colour; e.g. a colour
		// with alpha 128 and alpha 255 paints fully opaque.
		context.paint.setAlpha(alpha);
		context.paint.setShader(null);
	}

	@Override
	public void release() {

	}

	@Override
	public int getColor() {
		return color;
	}

	@Override
	public boolean isTransparent() {
		return (ColorUtils.getAlpha(color) == 0 || alpha==0);
	}

}
