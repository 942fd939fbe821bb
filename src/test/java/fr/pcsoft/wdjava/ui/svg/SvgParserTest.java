/*
 * Tests the private parsing helpers of SvgParser through reflection, along with its SAX callbacks
 * and the SvgScanner tokenizer. call looks up a one-argument method by name and type, invokes it
 * on the shared parser and rethrows the real exception, so assertParseError can expect
 * SvgParseException directly. Path data is checked through the bounds of the Path it produces.
 */
package fr.pcsoft.wdjava.ui.svg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Path;
import android.graphics.RectF;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.helpers.AttributesImpl;

@RunWith(RobolectricTestRunner.class)
public class SvgParserTest {

	private final SvgParser parser = new SvgParser();

	private Object call(String name, Class<?> type, Object arg) throws Throwable {
		Method m = SvgParser.class.getDeclaredMethod(name, type);
		m.setAccessible(true);
		try {
			return m.invoke(parser, arg);
		} catch (InvocationTargetException e) {
			// Unwraps the reflection wrapper so that callers see the parser's own exception type.
			throw e.getCause();
		}
	}

	private void assertParseError(String name, String arg) throws Throwable {
		try {
			call(name, String.class, arg);
			fail(name + " " + arg);
		} catch (SvgParseException e) {
			// expected
		}
	}

	/**
	 * Parses the path data and returns the rectangle that encloses the resulting Path.
	 */
	private RectF pathBounds(String data) throws Throwable {
		RectF r = new RectF();
		((Path) call("parsePathData", String.class, data)).computeBounds(r, true);
		return r;
	}

	@Test
	public void arcsBecomeCubics() throws Throwable {
		Method m = SvgParser.class.getDeclaredMethod("arcToCubics", double.class, double.class);
		m.setAccessible(true);
		// A quarter arc from 0 to 90 degrees on the unit circle gives one cubic with control
		// points (1, 0.5523) and (0.5523, 1) and end point (0, 1), and the method is static, so
		// invoke gets null.
		assertArrayEquals(new float[]{1, 0.5523f, 0.5523f, 1, 0, 1}, (float[]) m.invoke(null, 0.0, 90.0), 1e-4f);
		// A radius-5 half circle from (0,0) to (10,0) is 10 wide and 5 high.
		RectF arc = pathBounds("M0 0 A5 5 0 0 1 10 0");
		assertEquals(10, arc.width(), 0.01);
		assertEquals(5, arc.height(), 0.01);
	}

	@Test
	public void pathDataWithAbsoluteRelativeAndImplicitCommands() throws Throwable {
		assertEquals(new RectF(0, 0, 10, 10), pathBounds("M0,0 L10,0 L10,10 Z"));
		// Lower-case commands are relative, so m1 1 followed by h4 v4 gives the square from 1,1 to
		// 5,5.
		assertEquals(new RectF(1, 1, 5, 5), pathBounds("m1 1 h4 v4 h-4z"));
		// Extra coordinate pairs after M are taken as lines.
		assertEquals(new RectF(0, 0, 4, 3), pathBounds("M0 0 4 0 4 3"));
		// Parsing stops at an unknown command, so the 9 9 after X leaves the bounds alone.
		assertEquals(new RectF(0, 0, 2, 2), pathBounds("M0 0 2 2 X 9 9"));
		// Path data that begins with a line rather than a move throws.
		assertParseError("parsePathData", "L1 1");
	}

	@Test
	public void paintsTakeTheReferenceBranchWithTheirPrefixEmpty() throws Throwable {
		// A hex colour throws.
		assertParseError("parsePaint", "#ff0000");
		// x(y goes the reference branch, where the iri keeps everything up to the last ')' and
		// there is no fallback.
		SvgUrlPaint url = (SvgUrlPaint) call("parsePaint", String.class, "x(y)");
		assertEquals("x(y", url.iri);
		assertNull(url.fallback);
		// In a)b) the text after the first ')' is parsed again as the fallback paint, here a
		// reference with the iri b.
		assertEquals("b", ((SvgUrlPaint) ((SvgUrlPaint) call("parsePaint", String.class, "a)b)")).fallback).iri);
	}

	@Test
	public void valuesAreCheckedAndClamped() throws Throwable {
		// Opacity is clamped to 1 whether it is given as a percentage above 100 or a number above
		// 1, and non-numeric text throws.
		assertEquals(1.0f, (Float) call("parseOpacity", String.class, "150%"), 0);
		assertEquals(1.0f, (Float) call("parseOpacity", String.class, "3"), 0);
		assertParseError("parseOpacity", "x");
		// A view box is x, y, width and height separated by commas or spaces, so this one becomes
		// the rectangle from 1,2 to 4,6, and a negative size or a missing value throws.
		assertEquals(new RectF(1, 2, 4, 6), call("parseViewBox", String.class, "1,2 3 4"));
		assertParseError("parseViewBox", "0 0 -1 5");
		assertParseError("parseViewBox", "0 0 5");
		// Dash lengths keep their own units, all-zero dashes give null and a negative one throws.
		SvgLength[] dashes = (SvgLength[]) call("parseDashArray", String.class, "5, 2mm");
		assertEquals(LengthUnit.mm, dashes[1].getUnit());
		assertNull(call("parseDashArray", String.class, "0 0"));
		assertParseError("parseDashArray", "1 -1");
		// 700 is accepted as a weight while 750 throws.
		assertEquals(700, call("parseFontWeight", String.class, "700"));
		assertParseError("parseFontWeight", "750");
	}

	@Test
	public void fontShorthandTakesAWeightBeforeTheSize() throws Throwable {
		SvgStyle style = new SvgStyle();
		Method m = SvgParser.class.getDeclaredMethod("parseFontFamily", SvgValueSink.class, String.class);
		m.setAccessible(true);
		// The shorthand fills the sink's weight, size and family list in that order.
		m.invoke(parser, style, "700 10px serif");
		assertEquals(700, style.fontWeight);
		assertEquals(10f, style.fontSize.getValue(), 0);
		assertEquals(Arrays.asList("serif"), style.fontFamily);
	}

	@Test
	public void minAndMaxWidthAreKeptApart() throws Throwable {
		// Setting both attributes shows that each lands in its own field without overwriting the
		// other.
		SvgSizeAttrs attrs = new SvgSizeAttrs();
		SvgLength min = new SvgLength(1), max = new SvgLength(2);
		attrs.setAttribute(SvgAttribute.minWidth, min);
		attrs.setAttribute(SvgAttribute.maxWidth, max);
		assertSame(min, attrs.minWidth);
		assertSame(max, attrs.maxWidth);
	}

	/** The hidden names of title and description are empty: an element of local name "" is one. */
	@Test
	public void anEmptyTitleEndsItsText() throws Throwable {
		// An empty title element is opened and closed first, and the text T of the second title
		// still becomes the document title.
		parser.startDocument();
		parser.startElement("", "", "title", new AttributesImpl());
		parser.endElement("", "", "title");
		parser.startElement("", "", "title", new AttributesImpl());
		parser.characters("T".toCharArray(), 0, 1);
		parser.endElement("", "", "title");
		// The document is a private field, so it is read by reflection.
		Field document = SvgParser.class.getDeclaredField("document");
		document.setAccessible(true);
		assertEquals("T", ((SvgDocument) document.get(parser)).getTitle());
	}

	@Test
	public void scannerReadsNumbersLengthsAndTokens() {
		// 1.5e2 reads as 150, and -3.5.5 splits into -3.5 and .5 because a second dot starts a new
		// number.
		SvgScanner s = new SvgScanner("1.5e2-3.5.5 2in,50% 3em");
		assertEquals(150f, s.nextFloat(), 0);
		assertEquals(-3.5f, s.nextFloat(), 0);
		assertEquals(0.5f, s.nextFloat(), 0);
		s.skipCommaWhitespace();
		SvgLength in = s.nextLength();
		// 2in is 192 pixels at 96 dpi, and skipCommaWhitespace returns true here after skipping
		// the comma.
		assertEquals(192f, in.toPixels(96), 0);
		assertTrue(s.skipCommaWhitespace());
		assertEquals(LengthUnit.percent, s.nextLength().getUnit());
		s.skipWhitespace();
		// 3em comes back as a px length and leaves em unread, and remainingText consumes it, so
		// isAtEnd is true.
		assertEquals(LengthUnit.px, s.nextLength().getUnit());
		assertEquals("em", s.remainingText());
		assertTrue(s.isAtEnd());

		// reset reuses the same scanner on new text.
		s.reset("scale (2) rgb 'a b' c;d");
		// The function name is read up to the opening parenthesis, skipping the space before it,
		// and nextOptionalFloat gives NaN when no number follows.
		assertEquals("scale", s.nextFunctionName());
		assertEquals(2f, s.nextFloat(), 0);
		assertTrue(Float.isNaN(s.nextOptionalFloat()));
		assertTrue(s.consume(')'));
		s.skipWhitespace();
		// rgb has no parenthesis, so it is not a function name and null is returned, after which
		// rgb is read as a token instead.
		assertNull(s.nextFunctionName());
		assertEquals("rgb", s.nextToken(';'));
		s.skipWhitespace();
		// Quoted strings lose their quotes, and at the unquoted c nextQuotedString returns null.
		assertEquals("a b", s.nextQuotedString());
		s.skipWhitespace();
		assertNull(s.nextQuotedString());
		assertEquals("c", s.nextToken(';'));
		// After c the ';' stops the token read, giving null, and nextInteger reports that there is
		// no number with Integer.MIN_VALUE.
		assertNull(s.nextToken(';'));
		assertEquals(Integer.MIN_VALUE, s.nextInteger());
	}
}
