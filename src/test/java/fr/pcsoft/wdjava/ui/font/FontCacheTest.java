/*
 * Tests FontCache. Fonts requested by name, size and style flags come back with a computed size,
 * and an identical request returns the same cached Font object. The expected sizes below are the
 * values the cache's conversions produce for the given inputs.
 */
package fr.pcsoft.wdjava.ui.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.graphics.Typeface;

import fr.pcsoft.wdjava.ui.graphic.GraphicUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontCacheTest {

	@Test
	public void fontAtADesignSizeIsScaledCachedAndApplied() {
		Font f = FontCache.getFontWithScale("Verdana", -8, false, false, false, false);
		// A size of -8 gives 15, -9 gives 18, and 10 gives 26 further down.
		assertEquals(15, f.getSize(), 0);
		assertEquals("Verdana", f.getName());
		// The same arguments return the identical object from the cache.
		assertSame(f, FontCache.getFontWithScale("Verdana", -8, false, false, false, false));
		Font g = FontCache.getFontWithScale("x", -9, true, true, true, true);
		assertEquals(18, g.getSize(), 0);
		// All four style flags set give 15, and bold with italic maps to the platform's default
		// bold-italic typeface.
		assertEquals(15, g.getStyleFlags());
		assertSame(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC), g.getTypeface());
		Paint p = new Paint();
		g.applyTo(p);
		// applyTo sets the paint's text size to the font size times GraphicUtils.density, and
		// turns on underline and strike-through.
		assertEquals(18 * GraphicUtils.density, p.getTextSize(), 0.01);
		assertTrue(p.isUnderlineText() && p.isStrikeThruText());
	}

	@Test
	public void distinctFontsKeepDistinctCacheEntries() {
		// The two requests differ only by name and the bold flag, and each keeps its own bold
		// state, so neither entry is returned for the other.
		Font a = FontCache.getFontScaled("a", 10, false, false, false, false, false);
		Font b = FontCache.getFontScaled("\u0060", 10, true, false, false, false, false);
		assertTrue(b.isBold());
		assertFalse(a.isBold());
	}

	@Test
	public void sizesAndPresets() {
		assertEquals(26, FontCache.getFontWithScale("x", 10, false, false, false, false).getSize(), 0);
		assertEquals(10, FontCache.pointsToPixels(0));
		assertEquals(72, FontCache.pixelsToPoints(184));
		assertEquals(15, FontCache.getFontByPixels("x", -8, false, false).getSize(), 0);
		assertEquals(12, FontCache.getFontByPixels("x", 12, false, false).getSize(), 0);
		// Preset 0 gives no font, 63 gives the cached font of the plain request, and 5 gives a
		// PresetFont.
		assertNull(FontCache.createFont("x", 10, false, false, false, false, 0));
		assertSame(FontCache.getFontWithScale("x", 10, false, false, false, false), FontCache.createFont("x", 10, false, false, false, false, 63));
		assertTrue(FontCache.createFont("x", 10, false, false, false, false, 5) instanceof PresetFont);
	}
}
