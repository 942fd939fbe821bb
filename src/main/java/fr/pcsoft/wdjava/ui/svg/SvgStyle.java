/*
 * Holds one element's presentation values, starting from their initial values, together with a bit
 * mask of the inherited values the element set itself. derive clones the parent's computed style
 * and always takes opacity, display, the stop values and the spread method from the child. It
 * takes an inherited value from the child only when that value's bit is set.
 */
package fr.pcsoft.wdjava.ui.svg;

import java.util.List;

import fr.pcsoft.wdjava.ui.dessin.paint.CapStyle;
import fr.pcsoft.wdjava.ui.dessin.paint.JoinStyle;

/**
 * Presentation values of an element (its {@link SvgValueSink}), starting at their initial values; the renderer
 * derives each element's computed style from its parent's.
 */
final class SvgStyle implements SvgValueSink, Cloneable {

	/**
	 * There is one bit for each inherited value; its setter records the bit in set, and derive
	 * tests it.
	 */
	private static final int FILL = 1, FILL_OPACITY = 2, STROKE = 4, STROKE_OPACITY = 8, STROKE_WIDTH = 16, CAP = 32,
			JOIN = 64, MITER = 128, DASHES = 256, DASH_OFFSET = 512, FAMILY = 1024, SIZE = 2048, STYLE = 4096,
			WEIGHT = 8192, VISIBLE = 16384, COLOR = 32768;

	/**
	 * stroke starts null, so nothing is outlined unless a stroke is set, while fill, color and
	 * stop colour start as black.
	 */
	SvgPaint fill = SvgPaints.ofColor(0), stroke, stopColor = SvgPaints.ofColor(0), color = SvgPaints.ofColor(0);

	float fillOpacity = 1, strokeOpacity = 1, miterLimit = 4, opacity = 1, stopOpacity = 1;

	SvgLength strokeWidth = new SvgLength(1), dashOffset = new SvgLength(0), fontSize = new SvgLength(12, LengthUnit.pt);

	SvgLength[] dashArray;

	CapStyle lineCap = CapStyle.BUTT;

	JoinStyle lineJoin = JoinStyle.MITER;

	List<String> fontFamily;

	int fontStyle, fontWeight = 400, spreadMethod;

	boolean display = true, visible = true;

	/** The inherited values set on this element. */
	private int set;

	/**
	 * @return the computed style of a child: the inherited values of this one, then the values the child sets
	 */
	SvgStyle derive(SvgStyle own) {
		SvgStyle s;
		try {
			// The clone is shallow, so the child shares the parent's length objects, arrays and
			// lists rather than copies.
			s = (SvgStyle) clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
		// A null own style stands for an element with nothing set, so the child gets the inherited
		// values and the initial non-inherited ones.
		SvgStyle o = own != null ? own : new SvgStyle();
		s.opacity = o.opacity;
		s.display = o.display;
		s.stopColor = o.stopColor;
		s.stopOpacity = o.stopOpacity;
		s.spreadMethod = o.spreadMethod;
		int m = o.set;
		// A computed style records no set values of its own; only an element's own style carries
		// them.
		s.set = 0;
		if ((m & FILL) != 0) s.fill = o.fill;
		if ((m & FILL_OPACITY) != 0) s.fillOpacity = o.fillOpacity;
		if ((m & STROKE) != 0) s.stroke = o.stroke;
		if ((m & STROKE_OPACITY) != 0) s.strokeOpacity = o.strokeOpacity;
		if ((m & STROKE_WIDTH) != 0) s.strokeWidth = o.strokeWidth;
		if ((m & CAP) != 0) s.lineCap = o.lineCap;
		if ((m & JOIN) != 0) s.lineJoin = o.lineJoin;
		if ((m & MITER) != 0) s.miterLimit = o.miterLimit;
		if ((m & DASHES) != 0) s.dashArray = o.dashArray;
		if ((m & DASH_OFFSET) != 0) s.dashOffset = o.dashOffset;
		if ((m & FAMILY) != 0) s.fontFamily = o.fontFamily;
		if ((m & STYLE) != 0) s.fontStyle = o.fontStyle;
		if ((m & VISIBLE) != 0) s.visible = o.visible;
		if ((m & COLOR) != 0) s.color = o.color;
		// A percentage is of the parent's size; 1 and -1 are a weight bolder and lighter than the parent's
		if ((m & SIZE) != 0)
			s.fontSize = o.fontSize.getUnit() != LengthUnit.percent ? o.fontSize
					: new SvgLength(fontSize.toPixels(SvgRenderer.DPI) * o.fontSize.getValue() / 100);
		// With a parent size converting to 16 pixels, 150% gives 24. With a parent weight of 400,
		// 1 gives 700 and -1 gives 100, and 800 with 1 is capped at 900.
		if ((m & WEIGHT) != 0)
			s.fontWeight = o.fontWeight == 1 ? Math.min(900, fontWeight + 300)
					: o.fontWeight == -1 ? Math.max(100, fontWeight - 300) : o.fontWeight;
		return s;
	}

	@Override
	public void setFill(SvgPaint paint) {
		fill = paint;
		set |= FILL;
	}

	@Override
	public void setFillOpacity(float opacity) {
		fillOpacity = opacity;
		set |= FILL_OPACITY;
	}

	@Override
	public void setStroke(SvgPaint paint) {
		stroke = paint;
		set |= STROKE;
	}

	@Override
	public void setStrokeOpacity(float opacity) {
		strokeOpacity = opacity;
		set |= STROKE_OPACITY;
	}

	@Override
	public void setStrokeWidth(SvgLength width) {
		strokeWidth = width;
		set |= STROKE_WIDTH;
	}

	@Override
	public void setStrokeLineCap(CapStyle cap) {
		lineCap = cap;
		set |= CAP;
	}

	@Override
	public void setStrokeLineJoin(JoinStyle join) {
		lineJoin = join;
		set |= JOIN;
	}

	@Override
	public void setStrokeMiterLimit(float limit) {
		miterLimit = limit;
		set |= MITER;
	}

	@Override
	public void setStrokeDashArray(SvgLength[] dashes) {
		dashArray = dashes;
		set |= DASHES;
	}

	@Override
	public void setStrokeDashOffset(SvgLength offset) {
		dashOffset = offset;
		set |= DASH_OFFSET;
	}

	@Override
	public void setOpacity(float opacity) {
		// Opacity sets no bit, so derive takes it from the child alone and does not multiply it.
		// Nested opacities still compound through the renderer's layers.
		this.opacity = opacity;
	}

	@Override
	public void setStopColor(SvgPaint paint) {
		stopColor = paint;
	}

	@Override
	public void setFont(List<String> family, int style, SvgLength size, int weight) {
		// Family and size are always set, even when null. Style and weight are skipped when
		// Integer.MIN_VALUE marks them as absent.
		setFontFamily(family);
		setFontSize(size);
		if (style != Integer.MIN_VALUE)
			setFontStyle(style);
		if (weight != Integer.MIN_VALUE)
			setFontWeight(weight);
	}

	@Override
	public void setFontFamily(List<String> family) {
		fontFamily = family;
		set |= FAMILY;
	}

	@Override
	public void setFontSize(SvgLength size) {
		fontSize = size;
		set |= SIZE;
	}

	@Override
	public void setFontStyle(int style) {
		fontStyle = style;
		set |= STYLE;
	}

	@Override
	public void setFontWeight(int weight) {
		// Besides absolute weights, 1 and -1 are kept as relative steps that derive resolves
		// against the parent's weight.
		fontWeight = weight;
		set |= WEIGHT;
	}

	@Override
	public void setSpreadMethod(int method) {
		spreadMethod = method;
	}

	@Override
	public void setDisplay(boolean display) {
		this.display = display;
	}

	@Override
	public void setVisible(boolean visible) {
		// Unlike display, visibility is inherited, so a child can set it back to true.
		this.visible = visible;
		set |= VISIBLE;
	}

	@Override
	public void setColor(SvgPaint paint) {
		color = paint;
		set |= COLOR;
	}

	@Override
	public void setStopOpacity(float opacity) {
		stopOpacity = opacity;
	}
}
