/*
 * Wraps an Android Bitmap and a Canvas that draws into it, so drawing done through the base canvas
 * ends up in the bitmap. create allocates and optionally fills a new bitmap, and fromFile decodes
 * an image; both pass through wrap, which makes the bitmap mutable and sets its density before
 * building the canvas. toSurface hands the pixels on as a BitmapSurface. Once recycle clears the
 * field, the size getters return 0 and hasAlpha returns false.
 */
package fr.pcsoft.wdjava.ui.dessin.paint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.ui.draw.ColorUtils;
import fr.pcsoft.wdjava.ui.graphic.GraphicUtils;
import fr.pcsoft.wdjava.ui.loader.BitmapDecodeOptions;
import fr.pcsoft.wdjava.ui.loader.ImageLoader;

public class BitmapCanvas extends BaseCanvas {

	private Bitmap bitmap = null;

	public BitmapCanvas(Canvas canvas, Bitmap _bitmap) {
		super(canvas);

		bitmap = _bitmap;
	}


	public final Surface toSurface(boolean _fFlatten) {
		// Without flattening, the surface shares this bitmap, so later drawing on this canvas
		// shows in it; flattening hands over a copy instead.
		return new BitmapSurface(_fFlatten ? GraphicUtils.copyBitmap(bitmap, -1, -1) : bitmap);
	}

	@Override
	public void recycle() {
		super.recycle();

		if (bitmap != null) {

			bitmap = null;
		}
	}

	public final int getHeight() {

		return bitmap != null ? bitmap.getHeight() : 0;
	}
	
	public final boolean hasAlpha() {
		return bitmap != null ? bitmap.hasAlpha() : false;
	}

	public final int getBitDepth() {

		return hasAlpha()?32:24;
	}

	public final int getWidth() {

		return bitmap != null ? bitmap.getWidth() : 0;
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}


	public final static BitmapCanvas create(int _iW, int _iH, int _iFillColor, boolean _fAlpha) {
		Bitmap bm = Bitmap.createBitmap(_iW, _iH, _fAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		// Fill only when the colour is not fully transparent
		if (ColorUtils.getAlpha(_iFillColor)>0) {
			Canvas cv = new Canvas(bm);
			Paint paint = new Paint();
			paint.setColor(_iFillColor);
			paint.setStyle(Paint.Style.FILL);
			cv.drawRect(0, 0, bm.getWidth(), bm.getHeight(), paint);
		}
		return BitmapCanvas.wrap(bm);
	}


	public final static BitmapCanvas wrap(Bitmap _bitmap) {
		// A Canvas can only be built on a mutable bitmap, hence the conversion before the Canvas
		// is created.
		Bitmap bmp = GraphicUtils.toMutable(_bitmap);
		bmp.setDensity(DisplayMetrics.DENSITY_DEFAULT);
		return new BitmapCanvas(new Canvas(bmp), bmp);
	}

	public final static BitmapCanvas fromFile(final String _sFile) {
		final Bitmap bmp;
		BitmapDecodeOptions opts = new BitmapDecodeOptions();
		opts.setMakeMutable(true);

		bmp = ImageLoader.loadBitmap(_sFile, opts, WDAppManager.getContext());
		return bmp != null ? BitmapCanvas.wrap(bmp) : null;
	}

}
