package fr.pcsoft.wdjava.ui.loader;

import android.graphics.drawable.Drawable;

/**
 * Image chargée par un {@link DrawableLoader} : {@link #run()} la charge sur le thread de travail, puis
 * {@link #getDrawable()} la donne.
 */
public interface ImageSource {

	public void run();

	public Drawable getDrawable() throws Exception;

	public String getName();
}
