package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Rect;
import android.graphics.RectF;

class TextBounds extends RectF implements TextHandler {
	
    private Rect textRect;

	private RectF lineBounds;
	
	private float x;
	
	private float y;
	
	final SvgRenderer this$0;
	

	public TextBounds(SvgRenderer this$0, float startX, float startY)
	{
		this.this$0 = this$0;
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
		if (this$0.paint.style.visible)
		{
			this$0.paint.fillPaint.getTextBounds(text, 0, text.length(), textRect);
			lineBounds.set(textRect);
			lineBounds.offset(x, y);
			union(lineBounds);
		}
		x = x + this$0.paint.fillPaint.measureText(text);
	}

}
