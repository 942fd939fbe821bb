/*
 * Draws text runs at a moving pen position on the renderer's canvas, with a fill pass, a stroke
 * pass or both as the paint requires, then moves x forward by each run's width.
 */
package fr.pcsoft.wdjava.ui.svg;

class TextCursor implements TextHandler {

	private float				x;

	private float				y;

	final SvgRenderer renderer;

	public TextCursor(SvgRenderer renderer, float startX, float startY) {
		this.renderer = renderer;
		x = startX;
		y = startY;
	}

	public final float getX() {
		return x;
	}

	public final float getY() {
		return y;
	}

	public final void setPosition(float newX, float newY) {
		x = newX;
		y = newY;

	}

	@Override
	public void addText(String text) {
		if (renderer.paint.style.visible) {
			if (renderer.paint.hasFill) {
				renderer.canvas.drawText(text, x, y, renderer.paint.fillPaint);
			}
			if (renderer.paint.hasStroke) {
				renderer.canvas.drawText(text, x, y, renderer.paint.strokePaint);
			}
		}
		// The advance uses the fill paint even when only the stroke is drawn or the text is
		// hidden; y is never changed here.
		x += renderer.paint.fillPaint.measureText(text);
	}

}
