/*
 * Declares one setter per presentation property, so code that reads style values can hand them to
 * any implementation without knowing how it stores them.
 */
package fr.pcsoft.wdjava.ui.svg;

import java.util.List;

import fr.pcsoft.wdjava.ui.dessin.paint.CapStyle;
import fr.pcsoft.wdjava.ui.dessin.paint.JoinStyle;

/**
 * Presentation values of an element. A null paint is no paint; {@link Integer#MIN_VALUE} leaves a font value unset.
 */
interface SvgValueSink {
	void setFill(SvgPaint paint);

	void setFillOpacity(float opacity);

	void setStroke(SvgPaint paint);

	void setStrokeOpacity(float opacity);

	void setStrokeWidth(SvgLength width);

	void setStrokeLineCap(CapStyle cap);

	void setStrokeLineJoin(JoinStyle join);

	void setStrokeMiterLimit(float limit);

	void setStrokeDashArray(SvgLength[] dashes);

	void setStrokeDashOffset(SvgLength offset);

	void setOpacity(float opacity);

	void setStopColor(SvgPaint paint);

	/**
	 * Sets the four font values in one call; the four setters that follow set the same values one
	 * at a time.
	 */
	void setFont(List<String> family, int style, SvgLength size, int weight);

	void setFontFamily(List<String> family);

	void setFontSize(SvgLength size);

	void setFontStyle(int style);

	void setFontWeight(int weight);

	void setSpreadMethod(int method);

	/**
	 * Display and visibility are two separate flags, each set on its own.
	 */
	void setDisplay(boolean display);

	void setVisible(boolean visible);

	void setColor(SvgPaint paint);

	void setStopOpacity(float opacity);
}
