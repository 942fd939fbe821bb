/*
 * Tests background image loading. It covers an image field loading a resource and a file,
 * DrawableLoader handing its result to onPostExecute, the progress bar shown while a load runs,
 * and bitmap decode options with EXIF orientation. The Loader subclass records each callback in
 * the shared trace list. The tests poll that list while idling the main looper, so results posted
 * from the background reach the UI thread. cadre is the container that receives progress bars and
 * must be set before a load that shows one.
 */
package fr.pcsoft.wdjava.ui.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.rendatro.pidroid.R;

import fr.pcsoft.wdjava.core.application.ProjetMinimal;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.ui.activite.ActivityHelper;
import fr.pcsoft.wdjava.ui.champs.image.WDChampImage;
import fr.pcsoft.wdjava.ui.utils.DisplayUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadingTest {

	/**
	 * Records callbacks in order: the drawable or null from onPostExecute, "+" with the bar's left
	 * padding when a bar is attached, and "-" when one is detached.
	 */
	final List<Object> trace = new ArrayList<Object>();

	FrameLayout cadre;

	/**
	 * onPostExecute records the drawable and then calls the base method, while the progress hooks
	 * replace the base ones and attach the bar to cadre instead.
	 */
	class Loader extends DrawableLoader {
		Loader(ImageSource source) { super(source); }
		protected void onPostExecute(Drawable d) { trace.add(d); super.onPostExecute(d); }
		protected void onProgressAttached(ProgressBar p) { trace.add("+" + p.getPaddingLeft()); cadre.addView(p); }
		protected void onProgressDetached(ProgressBar p) { trace.add("-"); }
	}

	/**
	 * getDrawable throws when the given drawable is null, so a null source drives the loader's
	 * failure path, which still hands on null.
	 */
	static ImageSource source(final Drawable d) {
		return new ImageSource() {
			public void run() {}
			public Drawable getDrawable() throws Exception { if (d == null) throw new Exception(); return d; }
			public String getName() { return "img"; }
		};
	}

	/**
	 * Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each time so
	 * that posted results are delivered, and stops as soon as the view has a drawable.
	 */
	static void attendre(ImageView v) throws InterruptedException {
		for (int i = 0; i < 500 && v.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void imageFieldLoadsAResourceAndAFileInTheBackground() throws Exception {
		// Registers the GIF resource under its file name so the field can load it by that name.
		new ProjetMinimal().ajouterFichierAssocie("on_48.gif", R.drawable.on_48_2, "");
		WDAppManager.setContext(RuntimeEnvironment.getApplication());
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "i.png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// Writes a 5 by 4 PNG into the cache directory so the second field loads a real file.
			Bitmap.createBitmap(5, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		String[] images = {"on_48.gif", f.getPath()};
		// Expected bitmap widths are 48 for the resource and 5 for the PNG written above.
		int[] largeurs = {48, 5};
		for (int i = 0; i < 2; i++) {
			WDChampImage champ = new WDChampImage();
			champ.setChargementEnTacheDeFond(true);
			champ.setValeurInitiale(images[i]);
			champ.construireVue(new FrameLayout(RuntimeEnvironment.getApplication()));
			ImageView v = (ImageView) champ.getCompPrincipal();
			// With background loading on, the view starts without a drawable, which arrives only
			// after waiting.
			assertNull(v.getDrawable());
			attendre(v);
			assertEquals(largeurs[i], ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth());
		}
	}

	@Test
	public void loaderHandsOnTheDrawableOrNullAndForgetsItsSource() throws Exception {
		ColorDrawable d = new ColorDrawable(0xFF00FF00);
		for (Drawable attendu : new Drawable[] {d, null}) {
			trace.clear();
			Loader l = new Loader(source(attendu));
			assertEquals("img", l.getSourceName());
			// execute(false) starts the load without a progress bar.
			l.execute(false);
			for (int i = 0; i < 500 && trace.isEmpty(); i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// The first trace entry is exactly what the source gave, and afterwards getSourceName
			// returns null because the loader has let go of its source.
			assertSame(attendu, trace.get(0));
			assertNull(l.getSourceName());
		}
	}

	@Test
	public void progressBarIsShownUntilTheLoadEnds() throws Exception {
		// A current activity is registered before a load that shows a progress bar.
		ActivityHelper.setCurrentActivity(Robolectric.buildActivity(android.app.Activity.class).setup().get());
		cadre = new FrameLayout(RuntimeEnvironment.getApplication());
		ColorDrawable d = new ColorDrawable();
		new Loader(source(d)).execute(true);
		// The bar is attached inside execute itself, before any idling, with a left padding of 5
		// dp converted to pixels.
		assertEquals("[+" + DisplayUtils.dpToPixels(5) + "]", trace.toString());
		assertEquals(1, cadre.getChildCount());
		for (int i = 0; i < 500 && trace.size() < 2; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The drawable is the second entry, after the attach entry, and by then the bar has left
		// cadre.
		assertSame(d, trace.get(1));
		assertEquals(0, cadre.getChildCount());
	}

	@Test
	public void decodeOptionsAndExifOrientation() {
		// Fresh options need no transform, so transform returns the same bitmap.
		BitmapDecodeOptions o = new BitmapDecodeOptions();
		Bitmap b = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		assertFalse(o.needsTransform());
		assertSame(b, o.transform(b));
		o.outWidth = 400;
		o.outHeight = 200;
		// A 400 by 200 image fitted to 100 by 100 gives a sample size of 4, which brings the
		// 400-pixel width down to 100.
		o.setTargetSize(100, 100, true);
		o.calculateInSampleSize();
		assertEquals(4, o.inSampleSize);
		// Asking for a mutable bitmap sets inMutable and makes needsTransform true.
		o.setMakeMutable(true);
		assertTrue(o.inMutable && o.needsTransform());
		// A 90-degree rotation turns the 2 by 1 bitmap into 1 by 2, and the normal orientation
		// returns the same object.
		assertEquals(2, ExifOrientation.applyExifOrientation(b, ExifInterface.ORIENTATION_ROTATE_90).getHeight());
		assertSame(b, ExifOrientation.applyExifOrientation(b, ExifInterface.ORIENTATION_NORMAL));
	}
}
