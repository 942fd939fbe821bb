package fr.pcsoft.wdjava.ui.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.ressources.ResourceManager;
import fr.pcsoft.wdjava.file.WDFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Chargement d'une image : fichier associé au projet ou fichier du disque.
 */
public class ImageLoader {

	/**
	 * @return L'image décodée avec les options données puis transformée par elles, <code>null</code> si le chemin
	 *         ne désigne pas une image.
	 */
	public static Bitmap loadBitmap(String path, BitmapDecodeOptions opts, Context context) {
		try {
			opts.inJustDecodeBounds = true;
			decode(path, opts);
			opts.inJustDecodeBounds = false;
			opts.calculateInSampleSize();
			Bitmap bmp = decode(path, opts);
			if (bmp != null && opts.applyExifOrientation) {
				opts.exifOrientation = ExifOrientation.getExifOrientation(path);
			}
			return opts.transform(bmp);
		}
		catch (IOException e) {
			DebugLog.logError(path, e);
			return null;
		}
	}

	private static Bitmap decode(String path, BitmapFactory.Options opts) throws IOException {
		InputStream in = ResourceManager.openStream(path);
		if (in == null) {
			File file = WDFileUtils.getFile(path);
			if (!file.isFile()) {
				return null;
			}
			in = new FileInputStream(file);
		}
		try {
			return BitmapFactory.decodeStream(in, null, opts);
		}
		finally {
			in.close();
		}
	}
}
