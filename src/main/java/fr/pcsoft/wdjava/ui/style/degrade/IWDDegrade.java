package fr.pcsoft.wdjava.ui.style.degrade;

import android.graphics.drawable.Drawable;

/**
 * Dégradé de couleurs.
 */
public interface IWDDegrade
{
	/**
	 * @return Un dessin Android qui peint le dégradé.
	 */
	Drawable creerDrawable();
}
