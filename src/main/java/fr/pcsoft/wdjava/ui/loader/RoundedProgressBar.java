/*
 * Paints a translucent grey rounded rectangle over the whole view, then lets the standard progress
 * bar draw on top of it.
 */
package fr.pcsoft.wdjava.ui.loader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import fr.pcsoft.wdjava.ui.utils.GraphicUtils;

class RoundedProgressBar extends ProgressBar {
	final DrawableLoader loader;
	/**
	 * Pinceaux :)
	 */
	private Paint		_pinceauRemplissage	= new Paint();

	private RectF		_rc					= null;

	/**
	 * Construire une nouvelle instance
	 */
	RoundedProgressBar(DrawableLoader drawableLoader,Context context , AttributeSet attrs, int defStyle) {
		super(context  , attrs , defStyle);
		loader = drawableLoader;
		_pinceauRemplissage.setColor( 0xFF888888 );
		// Must follow setColor, which also sets alpha, to lower the opaque 0xFF to 80 of 255.
		_pinceauRemplissage.setAlpha( 80 );
		_pinceauRemplissage.setStyle( Paint.Style.FILL );
		_rc = new RectF();

	}


	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// Reuses the constructor's rectangle, resized to the current view size on each draw.
		_rc.set(0, 0, getWidth(), getHeight());
		float radius = GraphicUtils.dipToPixel(5);
		canvas.drawRoundRect(_rc, radius, radius, _pinceauRemplissage);
		// Runs last so the progress indicator sits above the background.
		super.onDraw(canvas);
	}


}
