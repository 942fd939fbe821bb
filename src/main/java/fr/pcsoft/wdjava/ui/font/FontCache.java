/*
 * Converts between points and pixels and hands out Font instances from a cache keyed by pixel
 * size, style flags and name. Entries are held through weak references, so a font no longer used
 * elsewhere can be collected and is rebuilt on the next request; dead entries are swept from time
 * to time. The public entry points convert their size argument before the shared lookup in
 * getCachedFont.
 */
package fr.pcsoft.wdjava.ui.font;

import fr.pcsoft.wdjava.ui.graphic.GraphicUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

public class FontCache {


		public static int dpi = GraphicUtils.getDpi();


	public final static HashMap CACHE = new HashMap(10);

	static {
		// This block runs after the field initializer above, so dpi is 184 once the class is
		// initialized, whatever getDpi returned.
		dpi = 184;
	}

	public final static int pointsToPixels(double size) {
				// Zero gives the default font's size of 10. Otherwise 12 points at 184 dpi gives
				// round(30.67) = 31 pixels, and the sign is dropped.
				return size == 0 ? (int) Font.getDefault().getSize() : Math.abs((int) Math.round((dpi * size) / 72));
	}

	public final static int pixelsToPoints(int _iPixels) {
		return (int) Math.round(((_iPixels * 72.0) / dpi));
	}


	public final static FontAttributes createFont(String _sName, double _iSize, boolean _fBold, boolean _fItalic, boolean _fUnderline, boolean _fStrike, int _preset) {
		FontAttributes fs = null;
		if (_preset == 0) {
			return null;
		}
		else {
			final boolean _isDefaultMode = _preset == 63;
			fs = _isDefaultMode ? FontCache.getFontWithScale(_sName, _iSize, _fBold, _fItalic, _fUnderline, _fStrike) : new PresetFont(_sName, _iSize, _fBold, _fItalic, _fUnderline, _fStrike, _preset);
		}
		return fs;
		
	}

	public final static Font getFont(String sFontName, double fontSize, boolean bold, boolean italic) {
		return FontCache.getFontScaled(sFontName, fontSize, bold, italic, false, false, true);
	}

	private final static Font getCachedFont(String sFontName, double fontSize, boolean bold, boolean italic, boolean underline, boolean strike) {
		Font f;
		// The key truncates the size, so 31.4 and 31.9 share an entry; Font truncates the size the
		// same way.
		String fkey = computeCacheKey(sFontName, fontSize, bold, italic, underline, strike);
		WeakReference wr = (WeakReference) CACHE.get(fkey);
		if (wr != null) {
			f = (Font) wr.get();
			if (f != null)
				return f;
		}
		f = new Font(sFontName, fontSize, bold, italic, underline, strike);
		CACHE.put(fkey, new WeakReference(f));

		// Periodically remove dead references; the size test only limits
		// how often the map is scanned.
		if (CACHE.size() % 5 == 0) {
			Iterator<String> iter = CACHE.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				wr = (WeakReference) CACHE.get(key);
				if (wr.get() == null)
					iter.remove();
			}
		}

		return f;
	}

	public final static Font getFontScaled(String _fontName, double _fontSize, boolean bold, boolean italic, boolean underline, boolean strike, boolean _scale) {
		if (_scale) {
			// A zero or negative size first goes through 58/72 scaling: -10 gives ceil(-8.06) = -8
			// and then 20 pixels at 184 dpi, while 0 stays 0 and so yields the default size.
			_fontSize = pointsToPixels(_fontSize <= 0 ? (int) Math.ceil((58.0 * _fontSize) / 72.0) : _fontSize);
		}
		return getCachedFont(_fontName, _fontSize, bold, italic, underline, strike);
	}

	public final static Font getFontByPixels(String sFontName, int fontSizePx, boolean bold, boolean italic) {
		// Integer division truncates toward zero before ceil, e.g. -10 gives -580 / 72 = -8, which
		// toPixelsOrPoints turns into 20 pixels.
		int nSizePx = toPixelsOrPoints(fontSizePx <= 0 ? (int) Math.ceil(fontSizePx * 58 / 72) : fontSizePx);
		return getCachedFont(sFontName, nSizePx, bold, italic, false, false);
	}


	public final static int toPixelsOrPoints(double _iSize) {
		// Positive values are taken as pixels and rounded; zero or negative ones go through
		// pointsToPixels.
		return _iSize > 0 ? (int) Math.round(_iSize) : pointsToPixels(_iSize);
	}

	public final static Font getFontWithScale(String _fontName, double _fontSize, boolean bold, boolean italic, boolean underline, boolean strike) {
		return getFontScaled(_fontName, _fontSize, bold, italic, underline, strike, true);
	}

	private final static String computeCacheKey(String fontName, double fontSize, boolean bold, boolean italic, boolean underline, boolean strike) {
		int flags = (bold ? FontAttributes.BOLD : FontAttributes.NONE) | (italic ? FontAttributes.ITALIC : FontAttributes.NONE) | (underline ? FontAttributes.UNDERLINE : FontAttributes.NONE) | (strike ? FontAttributes.STRIKETHROUGH : FontAttributes.NONE);

		return ((int) fontSize) + "/" + flags + "/" + fontName;
	}


}
