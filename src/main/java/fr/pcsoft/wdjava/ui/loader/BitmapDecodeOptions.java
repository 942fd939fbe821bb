package fr.pcsoft.wdjava.ui.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import fr.pcsoft.wdjava.core.annotations.AndroidVersion;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.error.ComponentException;
import fr.pcsoft.wdjava.runtime.compat.ApiCompat;
import fr.pcsoft.wdjava.ui.utils.GraphicUtils;
import fr.pcsoft.wdjava.ui.utils.ViewUtils;

public class BitmapDecodeOptions extends BitmapFactory.Options {
	
	public boolean scaleToFit	= true;

	public boolean scaleDown	= false;

	/**
	 * Largeur cible pour les images décodées.
	 */
	private int		maxWidth				= -1;

	/**
	 * Hauteur cible pour les images décodées.
	 */
	private int		maxHeight				= -1;
	
	/**
	 * flag permettant d'indiquer si on a défini une taille souhaitée pour une image
	 */
	private boolean	hasTargetSize			= false;
	
	/**
	 * Orientation à affecter à l'image après son décodage
	 */
	public int		orientationFlag			= 1;
	
	/**
	 * Mode de retournement à appliquer à une image après son décodage
	 */
	public int		flipMode				= 0;

	/**
	 * Si à "true", l'image retournée sera modifiable
	 */
	private boolean	makeMutable				= false;
	
	/**
	 * Indique si on applique l'orientation Exif stockée dans l'image
	 */
	public boolean	applyExifOrientation	= false;

	/**
	 * Orientation Exif de l'image décodée
	 */
	public int		exifOrientation			= 0;

	/**
	 * Permet de savoir si on a définie une largeur et une hauteur souhaitée pour une image à décoder. Retourne
	 * <code>true</code> si on doit appliquer une mise à l'échelle à l'image en cours de décodage.
	 * 
	 * @return <code>true</code> si on a une taille à définir pour l'image lors de sont chargement, <code>false</code> sinon.
	 */
	private final boolean isSizeBounded () {
		return (hasTargetSize && (maxWidth > 0) && (maxHeight > 0));
	}

	/**
	 * Applique des transformations sur une image en fonction des options mémorisée dans cet objet
	 * 
	 * @param source
	 *            image à transformer
	 * 
	 * @return image résultat
	 */
	public Bitmap transform (Bitmap source) {
		if ((source == null) || !needsTransform()) {
			return source;
		}
		// application des transformations
		Bitmap result = source;
		if (orientationFlag != 1) {
			result = GraphicUtils.applyOrientation(result, orientationFlag);
		}
		if (flipMode != 0) {
			result = GraphicUtils.applyFlip(result, flipMode);
		}
		if (makeMutable && !result.isMutable()) {
			result = GraphicUtils.toMutable(result);
		}
		if (applyExifOrientation && (exifOrientation > 0)) {
			result = ExifOrientation.applyExifOrientation(result, exifOrientation);
		}
		return result;
	}

	public final void setTargetSize (int width, int height, boolean scaleToFit) {
		maxWidth = width;
		maxHeight = height;
		hasTargetSize = scaleToFit;
	}

	public final void setTargetSizeFromView (View view, boolean isDisplayed) {
		maxWidth = ViewUtils.getViewWidth(view);
		maxHeight = ViewUtils.getViewHeight(view);
		hasTargetSize = isDisplayed;
	}


	/**
	 * Positionne l'indicateur permettant d'appliquer l'orientation stockée dans l'image au chargement si l'information
	 * est présente.
	 * 
	 * @param flag
	 *            <code>true</code> pour appliquer l'orientation Exif, <code>false</code> sinon.
	 */
	public final void setApplyExifOrientation (boolean flag) {
		if (WDProjet.getInstance().isVersionCompatible(AndroidVersion.ECLAIR.getNumero())) {
			applyExifOrientation = flag;
		}
	}
	
	/**
	 * Positionne le flag mutable
	 * 
	 * @param makeMutable
	 *            true pour une image mutable, false sinon
	 */
	public final void setMakeMutable (boolean makeMutable) {
		this.makeMutable = makeMutable;
		try {
			ApiCompat.getInstance().setMutable(this, this.makeMutable);
		}
		catch (ComponentException e) {
		}
	}

	/**
	 * Permet de savoir si on a des transformations à appliquer sur une image après son décodage
	 * 
	 * @return <code>true</code> si des transformations seront appliquées à l'image, <code>false</code> sinon.
	 */
	public final boolean needsTransform () {
		return (orientationFlag != 1) || (flipMode != 0) || isSizeBounded() || makeMutable
				|| applyExifOrientation;
	}

	/**
	 * Défition de l'échelle à utilisée lors du décodage d'une image dans un objet Bitmap.
	 */
	public void calculateInSampleSize () {
		if ((outHeight > maxHeight) || (outWidth > maxWidth)) {
			// Rapports entre la taille de l'image et la taille cible
			final float hRatio = (float) outHeight / maxHeight;
			final float wRatio = (float) outWidth / maxWidth;
			inSampleSize = Math.max(Math.round(hRatio), Math.round(wRatio));
		}
	}

}
