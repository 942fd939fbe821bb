package fr.pcsoft.wdjava.ui.svg;

import android.graphics.RectF;

/**
 * The root element: size and viewBox of the document.
 */
final class SvgRoot extends SvgElementBase {

	SvgLength width;

	SvgLength height;

	private RectF viewBox;

	@Override
	public void setLengthAttribute(SvgAttribute attr, SvgLength value) throws SvgParseException {
		switch (attr) {
			case width:
				width = value;
				break;
			case height:
				height = value;
				break;
			default:
				super.setLengthAttribute(attr, value);
		}
	}

	@Override
	public void setRectAttribute(SvgAttribute attr, RectF value) {
		viewBox = value;
	}

	/**
	 * @return the viewBox, null when none is given
	 */
	RectF getViewBox() {
		return viewBox;
	}
}
