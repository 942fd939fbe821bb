/*
 * Describes a text font by name, size and bold, italic, underline and strikethrough flags, and
 * resolves its Typeface once in the constructor. The name is lowercased and matched by prefix
 * against entries of STRINGS, with some families gated by the device SDK version; when nothing
 * matches, the platform default typeface for the style is used. applyTo, applyToTextView and
 * applyToRemoteViews push the font onto a Paint, a TextView or a RemoteViews view, and measureText
 * builds on applyTo. withStyle and withSize obtain variants through FontCache.
 */
package fr.pcsoft.wdjava.ui.font;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.annotations.AndroidVersion;
import fr.pcsoft.wdjava.core.date.DeviceInfo;
import fr.pcsoft.wdjava.core.date.StringUtils;
import fr.pcsoft.wdjava.ui.graphic.GraphicUtils;

public class Font implements FontAttributes {


	/**
	 * Decoded once during class initialization and used by index: as name prefixes and family
	 * names in resolveTypeface, and as setter names in applyToRemoteViews.
	 */
	private static final String[] STRINGS = {
		decodeString(toKeyedChars("")),
		decodeString(toKeyedChars("")),
		decodeString(toKeyedChars("")),
		decodeString(toKeyedChars("")),
		decodeString(toKeyedChars("")),
		decodeString(toKeyedChars("")),
		decodeString(toKeyedChars("")),
		decodeString(toKeyedChars("")),
		decodeString(toKeyedChars("")),
		decodeString(toKeyedChars("")),
		decodeString(toKeyedChars("")),
		decodeString(toKeyedChars("")),
		decodeString(toKeyedChars("")),
		decodeString(toKeyedChars("")),
		decodeString(toKeyedChars("")),

	};

	private static Font defaultInstance = null;

	private String name;

	private int size;

	private int styleFlags;

	public Typeface typeface;

	public Font(String _name, double _size, boolean _fBold, boolean _fItalic, boolean _fUnderline, boolean _fStrike) {
		// Adding the flags equals OR because each flag is a distinct bit, e.g. bold and underline
		// give 1 + 4 = 5; the size is truncated, so 12.9 becomes 12.
		this(_name, (_fBold?BOLD:0)+(_fItalic?ITALIC:0)+(_fUnderline?UNDERLINE:0)+(_fStrike?STRIKETHROUGH:0), (int) _size);
	}

	private Font(String _name, int _iStyleFlags, int _size) {
		name = _name;
		styleFlags = _iStyleFlags;
		size = _size;

		final boolean _bBold = isBold();
		final boolean _bItalic = isItalic();

		int iStyle = 0;
		if (_bBold)
			iStyle |= Typeface.BOLD;
		if (_bItalic) {
			iStyle |= Typeface.ITALIC;
		}
		Typeface tp = null;

		if (!StringUtils.isEmpty(name)) {
			tp = resolveTypeface(name, iStyle);
		}
		if (tp == null) {
			tp = Typeface.defaultFromStyle(iStyle);
		}
		typeface = tp;

	}


	/**
	 * Maps a font name to a system font family, depending on the SDK version.
	 */
	private final static Typeface resolveTypeface(String _sName, int _iStyle) {

		Typeface tp = null;

		_sName = _sName.toLowerCase();

		String sFontName = null;


		// Within this group the first matching inner prefix wins, and any other name in the group
		// gets STRINGS[5].
		if (_sName.startsWith(STRINGS[11])) {
			if (_sName.startsWith(STRINGS[9])) {
				sFontName = STRINGS[14];
			}
			else if (_sName.startsWith(STRINGS[6])) {
				sFontName = STRINGS[10];
			}
			else {
				sFontName = STRINGS[5];
			}
		}
		// This is not an else branch, so for a name that also matches this prefix, a family set
		// here replaces the one chosen above. Below ICE_CREAM_SANDWICH nothing is set, and the
		// finer families need JELLY_BEAN or JELLY_BEAN_MR1; otherwise sFontName is left as it was.
		if (_sName.startsWith(STRINGS[12])) {
			final int _iVersion = DeviceInfo.getSdkVersion();
			if (_iVersion >= AndroidVersion.ICE_CREAM_SANDWICH.getNumero()) {
				if (_sName.startsWith(STRINGS[8])) {
					if (_iVersion >= AndroidVersion.JELLY_BEAN.getNumero()) {
						sFontName = STRINGS[3];
					}
				}
				else if (_sName.startsWith(STRINGS[7])) {
					if (_iVersion >= AndroidVersion.JELLY_BEAN.getNumero()) {
						sFontName = STRINGS[13];
					}
				}
				else if (_sName.startsWith(STRINGS[2])) {
					if (_iVersion >= AndroidVersion.JELLY_BEAN_MR1.getNumero()) {
						sFontName = STRINGS[4];
					}
				}
				else { 
					sFontName = STRINGS[5];
				}

			}
		}

		// With no family chosen the method returns null, which makes the constructor fall back to
		// Typeface.defaultFromStyle.
		if (!StringUtils.isEmpty(sFontName)) {
			Typeface _t = Typeface.create(sFontName, _iStyle);
			if (_t != null) {
				tp = _t;
			}
		}
		return tp;
	}


	public static Font getDefault() {
		if (defaultInstance == null) {
			// Uses the private constructor directly, with an empty name, no style flags and size
			// 10; the font is built on the first call and shared afterwards.
			defaultInstance = new Font("", 0, 10);
		}
		return defaultInstance;
	}

	/**
	 * Decodes an encoded string with a rotating XOR key.
	 */
	private static final String decodeString(char[] _c) {
		// Each char is XORed in place with a key chosen by its position modulo 5, so the caller's
		// array is overwritten; intern makes equal results share one String instance.
		int len = _c.length;
		for (int i=0;len>i;i++) {
			char _c1 = _c[i];
			int _iInt;
			switch (i%5) {
				case 0:
					_iInt = 75;
					break;
				case 1:
					_iInt = 40;
					break;
				case 2:
					_iInt = 64;
					break;
				case 3:
					_iInt = 56;
					break;
				default:
					_iInt = 91;
			}
			_c[i] = (char) (_iInt ^ _c1);
		}

		return new String(_c).intern();
	}


	private static final char[] toKeyedChars(String _s) {
		final char _c[] = _s.toCharArray();
		// A one-character string is XORed with 91 here, and decodeString then applies its
		// position-0 key of 75.
		if (_c.length == 1)
			_c[0] ^= 91;

		return _c;
	}

	public final int measureText(String _sValue, Paint _paint) {
		// The font settings are written into the given paint, so a caller's paint keeps them after
		// measuring; the width is rounded up with ceil.
		Paint p = _paint != null ? _paint : new Paint();
		applyTo(p);
		return (int) Math.ceil(p.measureText(_sValue));
	}

	public final int measureTextInView(String _sValue, View v) {
		Paint p = new Paint();

		return measureText(_sValue, p);
	}

	public Font withStyle(int _iStyleFlag) {
		// Only a different flag set builds a variant. Passing false skips scaling, so the variant
		// keeps this font's size; identical flags return this instance.
		if (_iStyleFlag != styleFlags) {
			return FontCache.getFontScaled(
					name, size, 
					(_iStyleFlag & BOLD) > 0, 
							(_iStyleFlag &ITALIC) > 0, 
									(_iStyleFlag &UNDERLINE) > 0, 
											(_iStyleFlag &STRIKETHROUGH) > 0,false);
		}
		return this;
	}

	@Override
	public final boolean isBold() {
		return ((styleFlags & BOLD) == BOLD);

	}


	@Override
	public final boolean isUnderline() {

		return ((styleFlags & UNDERLINE) == UNDERLINE);

	}

	@Override
	public final boolean isItalic() {

		return (styleFlags & ITALIC) == ITALIC;
	}


	@Override
	public final boolean isShadow() {
		return false;
	}

	@Override
	public final double getSize() {

		return size;
	}

	@Override
	public final boolean isStrikethrough() {
		return (styleFlags & STRIKETHROUGH) == STRIKETHROUGH;
	}

	@Override
	public final String getName() {
		return name;
	}

	public final int getStyleFlags() {
		return styleFlags;
	}

	public final void applyTo(Paint _paint) {
		_paint.setTypeface(typeface);

		// Styles the typeface lacks are simulated on the paint
		final int iStyle = typeface.getStyle();
		// BOLD and ITALIC share the values 1 and 2 with Typeface.BOLD and Typeface.ITALIC, so the
		// mask keeps only the requested styles the typeface lacks. E.g. bold italic on a bold-only
		// typeface leaves 2, so only italic is faked, by skewing.
		int styleNeeded = ((isBold() ? BOLD : 0) + (isItalic() ? ITALIC : 0)) & ~iStyle;

		boolean fakeBold = (styleNeeded & Typeface.BOLD) != 0;
		boolean fakeItalic = (styleNeeded & Typeface.ITALIC) != 0;
		_paint.setFakeBoldText(fakeBold);
		// Resetting the skew to 0 otherwise clears a skew left on a reused paint, just as
		// setFakeBoldText(false) does for bold.
		if (fakeItalic)
			_paint.setTextSkewX(-0.25f);
		else
			_paint.setTextSkewX(0);


		_paint.setUnderlineText(isUnderline());
		_paint.setStrikeThruText(isStrikethrough());
		_paint.setTextSize((float) getSize()*GraphicUtils.density);
		
	}

	public final void applyToRemoteViews(RemoteViews rv, int _iRId) {
		// RemoteViews.setFloat and setInt call the named setter on the view _iRId through
		// reflection, so STRINGS[0] and STRINGS[1] must name such setters on that view.
		rv.setFloat(_iRId, STRINGS[0], (float) getSize());
		int _iFlag = 0;

		if (isStrikethrough())
			_iFlag = Paint.STRIKE_THRU_TEXT_FLAG;
		if (isUnderline())
			_iFlag |= Paint.UNDERLINE_TEXT_FLAG;

		rv.setInt(_iRId, STRINGS[1], _iFlag);

	}

	public final void applyToTextView(TextView _tv) {
		_tv.setTypeface(getTypeface(), (isBold()?Typeface.BOLD:0)+(isItalic()?Typeface.ITALIC:0));
		_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) getSize());

		int iPaintFlags = _tv.getPaintFlags();
		int iNewPaintFlags = iPaintFlags;

		if (isStrikethrough())
			iNewPaintFlags|= Paint.STRIKE_THRU_TEXT_FLAG;

		if (isUnderline())
			iNewPaintFlags |= Paint.UNDERLINE_TEXT_FLAG;
		
		// Flags are only ORed into the view's existing ones and set when they change, so an
		// underline or strikethrough already on the view is never cleared here.
		if (iPaintFlags != iNewPaintFlags)
			_tv.setPaintFlags(iNewPaintFlags);
	}

	public Font withSize(int _iSize) {
		// The argument is taken as points and converted to pixels before it is compared with size.
		_iSize = FontCache.pointsToPixels(_iSize);
		if (_iSize != size) {
			return FontCache.getFontScaled(
					name, _iSize, 
					isBold(), 
					isItalic(),  
					isUnderline(), 
					isStrikethrough(),false);
		}
		return this;
	}

	public final Typeface getTypeface() {
		return typeface;
	}

}
