/*
 * Measures text extent instead of drawing it. Each addText grows this rectangle by the text's
 * bounds at the current pen position, then moves x forward by the measured width.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Rect;
import android.graphics.RectF;

class TextBounds extends RectF implements TextHandler {
	
    private Rect textRect;

	private RectF lineBounds;
	
	private float x;
	
	private float y;
	
	final SvgRenderer renderer;
	

	public TextBounds(SvgRenderer renderer, float startX, float startY)
	{
		this.renderer = renderer;
		textRect = new Rect();
		lineBounds = new RectF();
		x = startX;
		y = startY;
	}

	public final float getX()
	{
		return x;
	}

	@Override
	public void addText(String text)
	{
		// Hidden text adds no bounds but still advances x, so later runs keep their position.
		if (renderer.paint.style.visible)
		{
			renderer.paint.fillPaint.getTextBounds(text, 0, text.length(), textRect);
			lineBounds.set(textRect);
			lineBounds.offset(x, y);
			union(lineBounds);
		}
		x = x + renderer.paint.fillPaint.measureText(text);
	}

}
