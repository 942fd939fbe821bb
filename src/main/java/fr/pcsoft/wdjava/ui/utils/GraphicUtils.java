package fr.pcsoft.wdjava.ui.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import fr.pcsoft.wdjava.file.WDFileUtils;
import fr.pcsoft.wdjava.ui.loader.ExifOrientation;

/**
 * Mesures de l'écran et transformations d'images (chaque transformation donne une nouvelle image).
 */
public class GraphicUtils
{
	/**
	 * Facteur d'échelle des pixels indépendants de la densité.
	 */
	public static float density = Resources.getSystem().getDisplayMetrics().density;

	/**
	 * @return La densité de l'écran en points par pouce.
	 */
	public static int getDpi()
	{
		return Resources.getSystem().getDisplayMetrics().densityDpi;
	}

	public static float dipToPixel(int dip)
	{
		return dip * density;
	}

	public static String extractPathPart(String path, int part)
	{
		return WDFileUtils.extractPathPart(path, part);
	}

	/**
	 * @return Une copie modifiable de l'image, à sa taille quand la largeur ou la hauteur vaut -1.
	 */
	public static Bitmap copyBitmap(Bitmap bmp, int largeur, int hauteur)
	{
		return largeur < 0 || hauteur < 0 ? bmp.copy(config(bmp), true) : Bitmap.createScaledBitmap(bmp, largeur, hauteur, true);
	}

	/**
	 * @return L'image elle-même si elle est modifiable, une copie modifiable sinon.
	 */
	public static Bitmap toMutable(Bitmap bmp)
	{
		return bmp.isMutable() ? bmp : bmp.copy(config(bmp), true);
	}

	private static Bitmap.Config config(Bitmap bmp)
	{
		return bmp.getConfig() != null ? bmp.getConfig() : Bitmap.Config.ARGB_8888;
	}

	/**
	 * @param orientation Orientation Exif (1 : aucune transformation).
	 */
	public static Bitmap applyOrientation(Bitmap bmp, int orientation)
	{
		return ExifOrientation.applyExifOrientation(bmp, orientation);
	}

	/**
	 * @param mode 1 : symétrie horizontale, 2 : verticale, 3 : les deux (0 : aucune).
	 */
	public static Bitmap applyFlip(Bitmap bmp, int mode)
	{
		if ((mode & 3) == 0)
		{
			return bmp;
		}
		Matrix m = new Matrix();
		m.setScale((mode & 1) != 0 ? -1 : 1, (mode & 2) != 0 ? -1 : 1);
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
	}

	public static Bitmap flipHorizontal(Bitmap bmp)
	{
		return applyFlip(bmp, 1);
	}

	public static Bitmap flipVertical(Bitmap bmp)
	{
		return applyFlip(bmp, 2);
	}

	public static Bitmap rotate(Bitmap bmp, double angle, int a, int b, int c)
	{
		Matrix m = new Matrix();
		m.setRotate((float) angle);
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
	}

	public static Bitmap flipAndRotate(Bitmap bmp, int mode, double angle)
	{
		return rotate(applyFlip(bmp, mode), angle, 0, 0, 0);
	}
}
