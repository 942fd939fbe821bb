/*
 * Wraps a recorded Picture so it can be drawn as an Android Drawable.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

/**
 * A rendered SVG document.
 */
public class SvgPicture extends PictureDrawable {
	public SvgPicture(Picture picture) {
		super(picture);
	}
}
