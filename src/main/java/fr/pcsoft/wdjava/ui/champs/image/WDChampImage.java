/*
 * Image field whose value, the image name, is set by setValeurInitiale or setValeur and returned
 * by getString. creerVue reads the name once. It either sets the resource id on an ImageView
 * directly or, when chargementEnTacheDeFond is set, hands a SourceImage to a DrawableLoader.
 * SourceImage decodes the bitmap through ImageLoader with the EXIF orientation flag. The loader's
 * onPostExecute then puts the drawable on the view.
 */
package fr.pcsoft.wdjava.ui.champs.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import fr.pcsoft.wdjava.ui.champs.BaseChamp;
import fr.pcsoft.wdjava.ui.loader.BitmapDecodeOptions;
import fr.pcsoft.wdjava.ui.loader.DrawableLoader;
import fr.pcsoft.wdjava.ui.loader.ImageLoader;
import fr.pcsoft.wdjava.ui.loader.ImageSource;

/**
 * Champ image : sa valeur est le nom d'une image des fichiers associés du projet.
 */
public class WDChampImage extends BaseChamp
{
	/**
	 * Read only when the view is created, so setValeur on an existing view does not change what is
	 * shown.
	 */
	private String image = "";

	// Valeurs gardées, sans effet sur l'écran Android
	private int transparence;
	private int[] paramImage;
	private int symetrie;
	private boolean zoneClicage;
	private boolean pCodeMultitouch;
	private boolean chargementEnTacheDeFond;
	private boolean orientationExif;

	@Override
	public void setValeurInitiale(String valeur)
	{
		super.setValeurInitiale(valeur);
		image = valeur;
	}

	public void setTransparence(int transparence)
	{
		this.transparence = transparence;
	}

	public void setParamImage(int mode, int position, boolean b, int pourcentage)
	{
		// The boolean is stored as 1 or 0 so it fits in the int array.
		paramImage = new int[] {mode, position, b ? 1 : 0, pourcentage};
	}

	public void setSymetrie(int symetrie)
	{
		this.symetrie = symetrie;
	}

	public void setZoneClicage(boolean zoneClicage)
	{
		this.zoneClicage = zoneClicage;
	}

	public void setPCodeMultitouch(boolean pCodeMultitouch)
	{
		this.pCodeMultitouch = pCodeMultitouch;
	}

	public void setChargementEnTacheDeFond(boolean chargementEnTacheDeFond)
	{
		this.chargementEnTacheDeFond = chargementEnTacheDeFond;
	}

	public void setOrientationExif(boolean orientationExif)
	{
		this.orientationExif = orientationExif;
	}

	@Override
	public String getString()
	{
		return image;
	}

	@Override
	public void setValeur(String s)
	{
		image = s;
	}

	@Override
	protected View creerVue(Context context)
	{
		final ImageView vueImage = new ImageView(context);
		if (chargementEnTacheDeFond)
		{
			// The image name is captured now, so a later setValeur does not affect this load.
			new DrawableLoader(new SourceImage(image, context))
			{
				@Override
				protected void onPostExecute(Drawable dessin)
				{
					// A null drawable, when no bitmap was decoded, leaves the view empty.
					if (dessin != null)
					{
						vueImage.setImageDrawable(dessin);
					}
					// The superclass's post-execution step still runs after the drawable is set.
					super.onPostExecute(dessin);
				}

				// Left empty: nothing is done here when a progress bar is attached or detached.
				@Override
				protected void onProgressAttached(ProgressBar barre)
				{
				}

				@Override
				protected void onProgressDetached(ProgressBar barre)
				{
				}
			}.execute(false);
		}
		else if (getIdRessource(image) != 0)
		{
			// A resource id of 0 leaves the ImageView blank.
			vueImage.setImageResource(getIdRessource(image));
		}
		return vueImage;
	}

	/**
	 * Image du champ lue sur le thread de travail (fichier associé au projet ou fichier du disque).
	 */
	private class SourceImage implements ImageSource
	{
		private final String nom;
		private final Context context;
		private Bitmap bitmap = null;

		SourceImage(String nom, Context context)
		{
			this.nom = nom;
			this.context = context;
		}

		/**
		 * orientationExif is read when run executes, not when the SourceImage is built.
		 */
		public void run()
		{
			BitmapDecodeOptions options = new BitmapDecodeOptions();
			options.setApplyExifOrientation(orientationExif);
			bitmap = ImageLoader.loadBitmap(nom, options, context);
		}

		public Drawable getDrawable()
		{
			// A null bitmap gives a null drawable, which onPostExecute skips.
			return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
		}

		public String getName()
		{
			return nom;
		}
	}
}
