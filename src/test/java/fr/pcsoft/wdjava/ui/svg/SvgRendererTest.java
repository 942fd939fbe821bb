/*
 * Renders small hand-built SVG trees and checks single pixels. Each test starts from a 10 by 10
 * root attached to a fresh document. square adds a filled rectangle path under a parent, and
 * render draws the document into a 20 by 20 bitmap, so each document unit covers two pixels and
 * pixel (10,10) is the centre. Styles set through getValueSink flow from a parent down to its
 * children. Native graphics mode makes Robolectric draw real pixels.
 */
package fr.pcsoft.wdjava.ui.svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Picture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SvgRendererTest {

	private SvgDocument document;

	private SvgRoot root;

	@Before
	public void setUp() throws Exception {
		document = new SvgDocument();
		root = new SvgRoot();
		root.width = new SvgLength(10);
		root.height = new SvgLength(10);
		document.attachTo(document, root);
	}

	/**
	 * The path is stored through the unsupported attribute and is still drawn as the element's
	 * shape.
	 */
	private SvgPathElement square(SvgGroup parent, float size) throws Exception {
		SvgPathElement element = new SvgPathElement();
		Path path = new Path();
		path.addRect(0, 0, size, size, Path.Direction.CW);
		element.setPathAttribute(SvgAttribute.unsupported, path);
		document.attachTo(parent, element);
		return element;
	}

	private Bitmap render() {
		return SvgRenderer.createBitmap(document, 20, 20);
	}

	@Test
	public void drawsTheTreeAtTheDeclaredSize() throws Exception {
		// The red fill is given without alpha and comes out opaque as 0xFFFF0000, the picture
		// keeps the declared 10 by 10 size, and a document without a root gives no picture.
		square(root, 10).getValueSink().setFill(SvgPaints.ofColor(0xFF0000));
		Picture picture = SvgRenderer.createPicture(document);
		assertEquals(10, picture.getWidth());
		assertEquals(10, picture.getHeight());
		assertEquals(0xFFFF0000, render().getPixel(10, 10));
		assertNull(SvgRenderer.createPicture(new SvgDocument()));
	}

	@Test
	public void childrenInheritFromTheirParentAndDrawNoneAsNothing() throws Exception {
		// A fill set only on the root is inherited by the square.
		root.getValueSink().setFill(SvgPaints.ofColor(0x0000FF));
		square(root, 10);
		assertEquals(0xFF0000FF, render().getPixel(10, 10));

		// After these settings the centre stays transparent while the left edge at x=1 is green,
		// the colour set through setColor.
		root.getValueSink().setFill(null);
		root.getValueSink().setStroke(SvgPaint.NONE);
		root.getValueSink().setColor(SvgPaints.ofColor(0x00FF00));
		root.getValueSink().setStrokeWidth(new SvgLength(2));
		Bitmap bitmap = render();
		assertEquals(0, bitmap.getPixel(10, 10));
		assertEquals(0xFF00FF00, bitmap.getPixel(1, 10));
	}

	@Test
	public void opacityDisplayAndVisibility() throws Exception {
		SvgPathElement element = square(root, 10);
		// Half opacity on the root gives an alpha near 128, with 2 allowed for rounding.
		root.getValueSink().setOpacity(0.5f);
		assertEquals(128, Color.alpha(render().getPixel(10, 10)), 2);

		root.getValueSink().setOpacity(1);
		// Hidden on the root but visible on the element, the square still draws in the default
		// black fill, so visibility set on the child wins.
		root.getValueSink().setVisible(false);
		assertEquals(0, render().getPixel(10, 10));
		element.getValueSink().setVisible(true);
		assertEquals(0xFF000000, render().getPixel(10, 10));

		// Unlike visibility, display turned off on the root hides the child even though the child
		// is visible.
		root.getValueSink().setDisplay(false);
		assertEquals(0, render().getPixel(10, 10));
	}

	@Test
	public void appliesTheElementMatrix() throws Exception {
		Matrix matrix = new Matrix();
		// A 5-unit square moved by 5,5 covers the lower right quarter, so pixel 5,5 is empty and
		// 15,15 is black.
		matrix.setTranslate(5, 5);
		square(root, 5).setMatrix(matrix);
		Bitmap bitmap = render();
		assertEquals(0, bitmap.getPixel(5, 5));
		assertEquals(0xFF000000, bitmap.getPixel(15, 15));
	}

	@Test
	public void referencedStopsGiveAGradientElseTheFallback() throws Exception {
		// A rect element with the reference g holds two stops at offsets 0 and 1 running from red
		// to blue, and filling with #g gives red at the left edge and blue at the right.
		SvgRectElement gradient = new SvgRectElement();
		document.attachTo(root, gradient);
		gradient.setContent("g");
		int[] colors = {0xFF0000, 0x0000FF};
		for (int i = 0; i < 2; i++) {
			SvgStopElement stop = new SvgStopElement();
			document.attachTo(gradient, stop);
			stop.setFloatAttribute(SvgAttribute.offset, i);
			stop.getValueSink().setStopColor(SvgPaints.ofColor(colors[i]));
		}
		SvgPathElement element = square(root, 10);
		element.getValueSink().setFill(new SvgUrlPaint("#g", null));
		Bitmap bitmap = render();
		assertTrue(Color.red(bitmap.getPixel(1, 10)) > 200);
		assertTrue(Color.blue(bitmap.getPixel(18, 10)) > 200);

		// An unknown reference falls back to the given green.
		element.getValueSink().setFill(new SvgUrlPaint("#x", SvgPaints.ofColor(0x00FF00)));
		assertEquals(0xFF00FF00, render().getPixel(10, 10));
	}

	@Test
	public void drawsRectanglesPolygonsAndText() throws Exception {
		SvgRectElement rect = new SvgRectElement();
		document.attachTo(root, rect);
		// x 5 and width 5 place the rectangle on the right half, so pixel x=5 is empty and 15 is
		// black.
		rect.setLengthAttribute(SvgAttribute.x, new SvgLength(5));
		rect.setLengthAttribute(SvgAttribute.width, new SvgLength(5));
		rect.setLengthAttribute(SvgAttribute.height, new SvgLength(10));
		Bitmap bitmap = render();
		assertEquals(0, bitmap.getPixel(5, 10));
		assertEquals(0xFF000000, bitmap.getPixel(15, 10));

		// Each shape is hidden before the next is added, so every check sees one shape only.
		rect.getValueSink().setDisplay(false);
		SvgPolygonElement triangle = new SvgPolygonElement();
		document.attachTo(root, triangle);
		// Points are added one coordinate at a time, giving the triangle (0,0), (10,0), (0,10), so
		// pixel 3,3 is inside and 17,17 lies beyond the hypotenuse.
		for (float f : new float[]{0, 0, 10, 0, 0, 10})
			triangle.setFloatAttribute(SvgAttribute.points, f);
		bitmap = render();
		assertEquals(0xFF000000, bitmap.getPixel(3, 3));
		assertEquals(0, bitmap.getPixel(17, 17));

		triangle.getValueSink().setDisplay(false);
		assertEquals(0, render().getPixel(3, 3));
		SvgTransformGroup text = new SvgTransformGroup();
		document.attachTo(root, text);
		// The text is only checked to draw something, since exact glyph pixels depend on the font.
		text.setLengthAttribute(SvgAttribute.y, new SvgLength(9));
		text.getValueSink().setFontSize(new SvgLength(10));
		text.addChild(new SvgText("WW"));
		assertFalse(render().sameAs(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
	}
}
