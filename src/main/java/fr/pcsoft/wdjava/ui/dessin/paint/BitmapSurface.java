/*
 * Wraps an Android Bitmap as a drawing Surface: crop copies a region into a new surface,
 * drawSurface paints another surface's bitmap onto this one, and encode compresses it to bytes
 * that saveTo writes to a file. setClipper, setOpacity and fill change nothing, the latter two
 * returning false; getAlpha always gives 255.
 */
package fr.pcsoft.wdjava.ui.dessin.paint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import fr.pcsoft.wdjava.file.WDFileUtils;
import fr.pcsoft.wdjava.ui.ImageException;
import fr.pcsoft.wdjava.ui.draw.Clipper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Surface de dessin sur une image.
 */
public class BitmapSurface implements Surface {

	private Bitmap bitmap;

	public BitmapSurface(Bitmap _bitmap) {
		bitmap = _bitmap;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public Surface crop(int _x, int _y, int _width, int _height) {
		return new BitmapSurface(Bitmap.createBitmap(bitmap, _x, _y, _width, _height));
	}

	@Override
	public void setClipper(Clipper _clipper) {
	}

	@Override
	public boolean setOpacity(int _width, double _height) {
		return false;
	}

	@Override
	public int getAlpha() {
		return 255;
	}

	@Override
	public boolean fill(int _iX, int _iY, int _iColor) {
		return false;
	}

	@Override
	public boolean drawSurface(Surface _surface, int _alpha) {
		Paint paint = new Paint();
		paint.setAlpha(_alpha);
		// The other surface must return a Bitmap from getNative, or the cast throws; it is drawn
		// at the top-left corner.
		new Canvas(bitmap).drawBitmap((Bitmap) _surface.getNative(), 0, 0, paint);
		return true;
	}

	@Override
	public boolean saveTo(String _filePath, int _quality, int _profondeur, String _format) throws ImageException {
		try (FileOutputStream out = new FileOutputStream(WDFileUtils.getFile(_filePath))) {
			out.write(encode(_quality, _profondeur, _format));
			return true;
		}
		catch (IOException e) {
			throw new ImageException(e.getMessage());
		}
	}

	@Override
	public byte[] encode(int _quality, int _profondeur, String _format) throws ImageException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Any format other than FORMAT_JPG, compared ignoring case, is encoded as PNG; a failed
		// compress raises ImageException naming the format.
		if (!bitmap.compress(FORMAT_JPG.equalsIgnoreCase(_format) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, _quality, out)) {
			throw new ImageException(_format);
		}
		return out.toByteArray();
	}

	@Override
	public Object getNative() {
		return bitmap;
	}

	@Override
	public void release() {
		bitmap = null;
	}
}
