/*
 * Element holding position, size, a transform matrix and an href string, which the parser fills in
 * through typed attribute setters. Length and string attributes it does not handle are logged by
 * name, not rejected. Width and height are stored before their sign is checked, so a negative
 * value is already in the field when the parse exception is thrown. release drops the matrix and
 * href and releases each length that is still set.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Matrix;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class SvgShapeElement extends SvgElementBase implements SvgTransformElement {

    /**
     * Index 0 prefixes the log line for unsupported attributes; indices 1 and 2 are the messages
     * for a negative width and a negative height.
     */
    private static final String[] messages = new String[]{decrypt(prepare("")),
            decrypt(prepare("")),
            decrypt(prepare(""))};

    SvgLength x;

	SvgLength y;

	SvgLength width;

	SvgLength height;

	/**
	 * Null until setTransform is called; the matrix is kept as the reference that was passed in.
	 */
	private Matrix transform = null;

	private String href = null;

	// Déchiffrement des chaînes constantes
	private static String decrypt(char[] chars) {
		for (int idx = 0; idx < chars.length; idx++) {
			int key;
			switch (idx % 5) {
				case 0:
					key = 119;
					break;
				case 1:
					key = 23;
					break;
				case 2:
					key = 73;
					break;
				case 3:
					key = 24;
					break;
				default:
					key = 102;
					break;
			}
			chars[idx] = (char) (key ^ chars[idx]);
		}
		return new String(chars).intern();
	}

	private static char[] prepare(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x66;
		}
		return chars;
	}

	@Override
    public void release() {
        super.release();
        transform = null;
        href = null;
		if(x != null) {
			x.release();
			x = null;
		}
		if(y != null) {
			y.release();
			y = null;
		}
		if(width != null) {
			width.release();
			width = null;
		}
		if(height != null) {
			height.release();
			height = null;
		}
    }

	@Override
	public void setTransform(Matrix matrix) {
		transform = matrix;
	}

	@Override
	public void setLengthAttribute(SvgAttribute attr, SvgLength length) throws SvgParseException {
		switch (attr) {
			case x:
				x = length;
				break;
			case y:
				y = length;
				break;
			case width:
				width = length;
				// Zero passes this check; a value of -1 throws after it has been assigned.
				if (length.getValue() < 0.0f)
					throw new SvgParseException(messages[1]);
				break;
			case height:
				height = length;
				if (length.getValue() < 0.0f)
					throw new SvgParseException(messages[2]);
				break;
			default:
				DebugLog.log(messages[0] + attr.name());
				break;
		}
	}

	@Override
	public void setStringAttribute(SvgAttribute attr, String text) throws SvgParseException {
		switch (attr) {
			case href:
				href = text;
				break;
			default:
				DebugLog.log(messages[0] + attr.name());
				break;
		}

	}

	@Override
	public Matrix getTransform() {
		return transform;
	}

    public final String getHref() {
        return href;
    }


}
