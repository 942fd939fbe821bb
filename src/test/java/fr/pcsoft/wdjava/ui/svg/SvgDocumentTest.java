/*
 * Tests SvgDocument loading and its element tree. Each loader returns null here and closes the
 * stream it was handed, and a truncated document throws SvgParseException. getBounds and
 * computeBounds size the document from its root element, and findElementByRef finds elements by a
 * reference written with #. attachTo(parent, child) builds the tree, with the document itself as
 * the parent of the root.
 */
package fr.pcsoft.wdjava.ui.svg;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.RectF;

import com.rendatro.pidroid.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.core.application.WDAppManager;

@RunWith(RobolectricTestRunner.class)
public class SvgDocumentTest {

	/**
	 * A 10 by 10 document with one closed path, reused as stream, bytes and file content.
	 */
	private static final byte[] SVG = "<svg width=\"10\" height=\"10\"><path d=\"M0 0H10V10Z\"/></svg>".getBytes(UTF_8);

	/** The reader property the parser sets has a hidden (empty) name: every load takes the parse error path. */
	@Test
	public void loadsFromResourceStreamBytesAndPathGiveNull() throws Exception {
		WDAppManager.setContext(RuntimeEnvironment.getApplication());
		final boolean[] closed = {false};
		// Overrides close to record that the loader closes the stream even when it returns null.
		ByteArrayInputStream in = new ByteArrayInputStream(SVG) {
			@Override
			public void close() {
				closed[0] = true;
			}
		};
		assertNull(SvgDocument.loadPictureFromStream(in));
		assertTrue(closed[0]);
		assertNull(SvgDocument.loadBitmapFromBytes(SVG, 8, 8));
		assertNull(SvgDocument.loadPictureFromResource(R.raw.wspi_6));
		File file = File.createTempFile("doc", ".svg");
		Files.write(file.toPath(), SVG);
		assertNull(SvgDocument.loadBitmapFromPath(file.getPath(), 8, 8));
		// A file that does not exist also gives null rather than an exception.
		assertNull(SvgDocument.openDocument(new File(file.getPath() + ".missing")));
		file.delete();
	}

	@Test
	public void malformedDocumentThrowsParseException() {
		try {
			// An unterminated tag cannot be parsed.
			new SvgParser().parseDocument(new ByteArrayInputStream("<svg".getBytes(UTF_8)), 0);
			fail();
		} catch (SvgParseException e) {
			// expected
		}
	}

	@Test
	public void boundsComeFromViewBoxThenSizeThenDefaultAndOnlyARootAttaches() throws Exception {
		SvgDocument doc = new SvgDocument();
		// For an empty document, getBounds gives an empty rectangle while computeBounds gives
		// null.
		assertEquals(new RectF(0, 0, 0, 0), doc.getBounds(96));
		assertNull(doc.computeBounds(96));
		SvgRoot root = new SvgRoot();
		doc.attachTo(doc, root);
		// A root without a size gives 512 by 512.
		assertEquals(new RectF(0, 0, 512, 512), doc.getBounds(96));
		root.width = new SvgLength(2, LengthUnit.in);
		// Two inches at 96 dpi make 192 pixels.
		assertEquals(new RectF(0, 0, 192, 192), doc.getBounds(96));
		// With a percentage width, computeBounds scales the 200 by 100 rectangle set on the root
		// to 100 by 50, while getBounds returns that rectangle unchanged.
		root.width = new SvgLength(50, LengthUnit.percent);
		root.setRectAttribute(SvgAttribute.unsupported, new RectF(0, 0, 200, 100));
		assertEquals(new RectF(0, 0, 100, 50), doc.computeBounds(96));
		assertEquals(new RectF(0, 0, 200, 100), doc.getBounds(96));
		try {
			// Only an SvgRoot may hang directly from the document, and anything else throws.
			doc.attachTo(doc, new SvgRectElement());
			fail();
		} catch (SvgParseException e) {
			// expected
		}
	}

	@Test
	public void findsElementsByReference() throws Exception {
		SvgDocument doc = new SvgDocument();
		SvgRoot root = new SvgRoot();
		doc.attachTo(doc, root);
		SvgTransformGroup text = new SvgTransformGroup();
		doc.attachTo(root, text);
		SvgGroupElement span = new SvgGroupElement();
		doc.attachTo(text, span);
		// setContent gives the span the reference a, which findElementByRef matches only with the
		// # prefix.
		span.setContent("a");
		assertSame(span, doc.findElementByRef("#a"));
		// getTransformGroup returns the enclosing text group.
		assertSame(text, span.getTransformGroup());
		assertNull(doc.findElementByRef("a"));
		assertNull(doc.findElementByRef("#b"));
	}
}
