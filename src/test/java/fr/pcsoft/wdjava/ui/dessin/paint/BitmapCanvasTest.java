/*
 * Tests BitmapCanvas and ColorPaint with Robolectric's native graphics mode, so the pixels read
 * back are the ones actually drawn. A canvas is created filled with a colour, painted through a
 * PaintContext whose paint a ColorPaint sets up on apply, read back, then recycled. Other tests
 * load a canvas from a PNG file and check ColorPaint's alpha handling.
 */
package fr.pcsoft.wdjava.ui.dessin.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import fr.pcsoft.wdjava.core.application.ProjetMinimal;
import fr.pcsoft.wdjava.core.application.WDAppManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapCanvasTest {

	@Test
	public void canvasFilledThenDrawnWithAColourPaint() {
		// A 4 by 3 canvas filled with opaque blue, reporting a 32-bit depth.
		BitmapCanvas bc = BitmapCanvas.create(4, 3, 0xFF0000FF, true);
		assertEquals(32, bc.getBitDepth());
		assertEquals(160, bc.getBitmap().getDensity());
		PaintContext ctx = new PaintContext();
		new ColorPaint(ctx, 0xFFFF0000).apply();
		// The rectangle spans x from 0 to 2, so pixel (1,1) turns red while column 3 keeps the
		// blue fill.
		bc.canvas.drawRect(0, 0, 2, 3, ctx.paint);
		assertEquals(0xFFFF0000, bc.getBitmap().getPixel(1, 1));
		assertEquals(0xFF0000FF, bc.getBitmap().getPixel(3, 1));
		// After recycle, the canvas holds no bitmap and reports a width of 0.
		bc.recycle();
		assertNull(bc.getBitmap());
		assertEquals(0, bc.getWidth());
	}

	@Test
	public void canvasFromAFile() throws Exception {
		new ProjetMinimal();
		WDAppManager.setContext(RuntimeEnvironment.getApplication());
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// Writes a 5 by 4 PNG into the cache directory for fromFile to read.
			Bitmap.createBitmap(5, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		BitmapCanvas bc = BitmapCanvas.fromFile(f.getPath());
		assertEquals(5, bc.getWidth());
		assertEquals(4, bc.getHeight());
		assertTrue(bc.getBitmap().isMutable());
		// A missing path yields null rather than an exception, and the loaded bitmap is mutable so
		// it can be drawn on.
		assertNull(BitmapCanvas.fromFile(f.getPath() + "x"));
	}

	@Test
	public void colourPaintTransparencyAndAlpha() {
		PaintContext ctx = new PaintContext();
		assertTrue(new ColorPaint(ctx, 0x00FF0000).isTransparent());
		ColorPaint p = new ColorPaint(ctx, 0xFFFF0000);
		// An alpha of 300 is clamped to 255, and both alpha 0 and a colour with alpha 0 count as
		// transparent.
		p.setAlpha(300);
		assertEquals(255, p.getAlpha());
		assertFalse(p.isTransparent());
		p.setAlpha(0);
		assertTrue(p.isTransparent());
	}
}
