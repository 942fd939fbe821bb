/*
 * Walks the element tree depth first and derives each node's computed style from its parent's. It
 * then applies the node's opacity layer and transforms, fills and strokes the outline from
 * getShape, and draws the children. Text uses two passes instead: one measures the runs into a
 * box, and the next draws them with paints whose gradients span that box. The paint field holds
 * the current PaintState, which is swapped and restored around each span.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import java.util.List;

import fr.pcsoft.wdjava.ui.dessin.paint.CapStyle;
import fr.pcsoft.wdjava.ui.dessin.paint.JoinStyle;

/**
 * Draws the node tree of an {@link SvgDocument} with a {@link Canvas}, into a {@link Picture} or a {@link Bitmap}.
 * Lengths in physical units count 96 pixels per inch.
 */
final class SvgRenderer {

	static final float DPI = 96.0f;

	private static final Shader.TileMode[] SPREAD = {Shader.TileMode.CLAMP, Shader.TileMode.MIRROR, Shader.TileMode.REPEAT};

	/**
	 * Paints of the element being drawn.
	 */
	static final class PaintState {
		SvgStyle style;

		boolean hasFill, hasStroke;

		Paint fillPaint, strokePaint;
	}

	final Canvas canvas;

	PaintState paint;

	private final SvgDocument document;

	private SvgRenderer(SvgDocument document, Canvas canvas) {
		this.document = document;
		this.canvas = canvas;
	}

	/**
	 * @return the document recorded at the size of its bounds, null when it has no root
	 */
	static Picture createPicture(SvgDocument document) {
		if (document.getRootElement() == null)
			return null;
		RectF bounds = document.getBounds(DPI);
		Picture picture = new Picture();
		// The bounds are rounded to whole pixels, and the translate moves their top-left corner to
		// the origin, so content at (10, 20) is recorded at (0, 0).
		Canvas canvas = picture.beginRecording(Math.round(bounds.width()), Math.round(bounds.height()));
		canvas.translate(-bounds.left, -bounds.top);
		new SvgRenderer(document, canvas).draw(document.getRootElement(), new SvgStyle());
		picture.endRecording();
		return picture;
	}

	/**
	 * @return the document's bounds scaled to a bitmap of the given size
	 */
	static Bitmap createBitmap(SvgDocument document, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		RectF bounds = document.getBounds(DPI);
		// A missing root or empty bounds leaves the bitmap untouched, and the check also keeps the
		// scale below from dividing by zero.
		if (document.getRootElement() != null && bounds.width() > 0 && bounds.height() > 0) {
			Canvas canvas = new Canvas(bitmap);
			// Each axis is scaled on its own, so a 200 by 100 document drawn into 100 by 100 is
			// halved horizontally only.
			canvas.scale(width / bounds.width(), height / bounds.height());
			canvas.translate(-bounds.left, -bounds.top);
			new SvgRenderer(document, canvas).draw(document.getRootElement(), new SvgStyle());
		}
		return bitmap;
	}

	private static int alpha(float opacity) {
		// The opacity is clamped to the range 0 to 1 before scaling, so 0.5 gives 128 and 1.7
		// gives 255.
		return Math.round(255 * Math.max(0, Math.min(1, opacity)));
	}

	private static float first(List<SvgLength> lengths) {
		return lengths != null && !lengths.isEmpty() ? lengths.get(0).toPixels(DPI) : 0.0f;
	}

	private void draw(SvgNode node, SvgStyle parentStyle) {
		if (!(node instanceof SvgElementBase) || node instanceof SvgClipPathElement || node instanceof SvgStopElement)
			return;
		SvgElementBase element = (SvgElementBase) node;
		SvgStyle style = parentStyle.derive(element.style);
		// A display of false hides the element and all its children. A visible of false, checked
		// below, hides only the element's own outline.
		if (!style.display)
			return;
		// Partial opacity draws the subtree into one layer that is composited with that alpha. The
		// saved count lets restoreToCount undo the layer and both transforms together.
		int count = style.opacity < 1 ? canvas.saveLayerAlpha(null, alpha(style.opacity)) : canvas.save();
		Matrix matrix = node instanceof SvgTransformable ? ((SvgTransformable) node).getMatrix() : null;
		if (matrix != null)
			canvas.concat(matrix);
		matrix = node instanceof SvgTransformElement ? ((SvgTransformElement) node).getTransform() : null;
		if (matrix != null)
			canvas.concat(matrix);
		if (node instanceof SvgTransformGroup)
			drawText((SvgTransformGroup) node, style);
		else {
			Path path = element.getShape(DPI);
			if (path != null && style.visible) {
				RectF box = new RectF();
				path.computeBounds(box, true);
				paint = createPaints(style, box);
				if (paint.hasFill)
					canvas.drawPath(path, paint.fillPaint);
				if (paint.hasStroke)
					canvas.drawPath(path, paint.strokePaint);
			}
			for (SvgChildNode child : element.getChildren())
				draw(child, style);
		}
		canvas.restoreToCount(count);
	}

	/**
	 * Draws the runs of a text from its first x, y (moved by its first dx, dy), once measured for its paints.
	 */
	private void drawText(SvgTransformGroup text, SvgStyle style) {
		float x = first(text.xList) + first(text.dxList), y = first(text.yList) + first(text.dyList);
		TextBounds bounds = new TextBounds(this, x, y);
		// The first pass measures into bounds, starting from an empty box. The second pass draws
		// with paints built for those measured bounds, so a gradient spans the whole text.
		layoutText(text, style, bounds, new RectF());
		layoutText(text, style, new TextCursor(this, x, y), bounds);
	}

	private void layoutText(SvgContainerElement element, SvgStyle style, TextHandler handler, RectF box) {
		PaintState saved = paint;
		// Paints are rebuilt for each span's style over the same box, and the previous paints come
		// back at the end.
		paint = createPaints(style, box);
		for (SvgChildNode child : element.getChildren()) {
			if (child instanceof SvgText)
				handler.addText(((SvgText) child).getText());
			else if (child instanceof SvgContainerElement) {
				SvgContainerElement span = (SvgContainerElement) child;
				SvgStyle spanStyle = style.derive(span.style);
				if (!spanStyle.display)
					continue;
				// Only the drawing pass moves the cursor. A span's own x or y replaces the
				// cursor's value, and its dx or dy shifts it.
				if (handler instanceof TextCursor) {
					TextCursor cursor = (TextCursor) handler;
					cursor.setPosition((span.xList != null ? first(span.xList) : cursor.getX()) + first(span.dxList),
							(span.yList != null ? first(span.yList) : cursor.getY()) + first(span.dyList));
				}
				layoutText(span, spanStyle, handler, box);
			}
		}
		paint = saved;
	}

	private PaintState createPaints(SvgStyle style, RectF box) {
		PaintState state = new PaintState();
		state.style = style;
		state.fillPaint = createPaint(style, Paint.Style.FILL);
		state.hasFill = setPaint(state.fillPaint, style.fill, style.fillOpacity, style, box);
		Paint stroke = state.strokePaint = createPaint(style, Paint.Style.STROKE);
		float width = style.strokeWidth.toPixels(DPI);
		stroke.setStrokeWidth(width);
		stroke.setStrokeCap(style.lineCap == CapStyle.ROUNDED ? Paint.Cap.ROUND
				: style.lineCap == CapStyle.SQUARE ? Paint.Cap.SQUARE : Paint.Cap.BUTT);
		stroke.setStrokeJoin(style.lineJoin == JoinStyle.ROUND ? Paint.Join.ROUND
				: style.lineJoin == JoinStyle.BEVEL ? Paint.Join.BEVEL : Paint.Join.MITER);
		stroke.setStrokeMiter(style.miterLimit);
		if (style.dashArray != null) {
			// An odd count of dashes is repeated to make an even one
			int n = style.dashArray.length;
			// Three dashes 5, 2, 1 become 5, 2, 1, 5, 2, 1, because DashPathEffect needs an even
			// count.
			float[] intervals = new float[n % 2 == 0 ? n : 2 * n];
			for (int i = 0; i < intervals.length; i++)
				intervals[i] = style.dashArray[i % n].toPixels(DPI);
			stroke.setPathEffect(new DashPathEffect(intervals, style.dashOffset.toPixels(DPI)));
		}
		// For a width of zero or below, setPaint is never reached and the stroke stays off.
		state.hasStroke = width > 0 && setPaint(stroke, style.stroke, style.strokeOpacity, style, box);
		return state;
	}

	private static Paint createPaint(SvgStyle style, Paint.Style kind) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(kind);
		paint.setTextSize(style.fontSize.toPixels(DPI));
		// Only the first family name is used. A weight of 600 or more gives bold, and font style 2
		// gives italic.
		paint.setTypeface(Typeface.create(style.fontFamily != null ? style.fontFamily.get(0) : null,
				(style.fontWeight >= 600 ? Typeface.BOLD : 0) | (style.fontStyle == 2 ? Typeface.ITALIC : 0)));
		return paint;
	}

	/**
	 * Sets a colour, or the gradient of the element a reference gives (else its fallback).
	 *
	 * @return false when there is no paint
	 */
	private boolean setPaint(Paint paint, SvgPaint svgPaint, float opacity, SvgStyle style, RectF box) {
		if (svgPaint instanceof SvgUrlPaint) {
			SvgUrlPaint url = (SvgUrlPaint) svgPaint;
			SvgChildNode target = document.findElementByRef(url.iri);
			// A reference gives a gradient only when its target has stop children; otherwise its
			// fallback is treated as an ordinary paint.
			if (target instanceof SvgElementBase && !((SvgElementBase) target).getStops().isEmpty()) {
				paint.setShader(createGradient((SvgElementBase) target, box));
				paint.setAlpha(alpha(opacity));
				return true;
			}
			svgPaint = url.fallback;
		}
		if (svgPaint == SvgPaint.NONE)
			svgPaint = style.color;
		if (svgPaint == null || svgPaint instanceof SvgUrlPaint)
			return false;
		// The colour is forced opaque before setAlpha applies the opacity, so 0xFF0000 at opacity
		// 0.5 draws red with alpha 128.
		paint.setColor(0xFF000000 | svgPaint.color);
		paint.setAlpha(alpha(opacity));
		return true;
	}

	/**
	 * @return a gradient through the stops, from the left to the right of the box
	 */
	private static Shader createGradient(SvgElementBase gradient, RectF box) {
		List<SvgChildNode> stops = gradient.getStops();
		// At least two entries are built, so a single stop is repeated and paints a solid colour.
		int n = Math.max(2, stops.size());
		int[] colors = new int[n];
		float[] offsets = new float[n];
		for (int i = 0; i < n; i++) {
			SvgStopElement stop = (SvgStopElement) stops.get(Math.min(i, stops.size() - 1));
			SvgStyle style = new SvgStyle().derive(stop.style);
			SvgPaint color = style.stopColor == SvgPaint.NONE ? style.color : style.stopColor;
			// The stop opacity goes into the top byte, so 0.5 with 0x00FF00 gives 0x8000FF00. A
			// missing colour gives 0.
			colors[i] = color != null && !(color instanceof SvgUrlPaint) ? alpha(style.stopOpacity) << 24 | color.color : 0;
			// Offsets are clamped to the range 0 to 1 and kept non-decreasing, so 0.6 followed by
			// 0.3 gives 0.6 and 0.6.
			offsets[i] = Math.max(i > 0 ? offsets[i - 1] : 0.0f, Math.min(1.0f, stop.offset));
		}
		// The gradient runs along the box's top edge. Its end x is kept at least one pixel past
		// the start, so a zero-width box still gives two distinct points.
		return new LinearGradient(box.left, box.top, Math.max(box.right, box.left + 1), box.top, colors, offsets,
				SPREAD[gradient.style != null ? gradient.style.spreadMethod : 0]);
	}
}
