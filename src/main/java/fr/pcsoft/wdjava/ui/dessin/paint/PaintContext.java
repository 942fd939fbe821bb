package fr.pcsoft.wdjava.ui.dessin.paint;

import android.graphics.Paint;

/**
 * Pinceau en cours de préparation.
 */
class PaintContext {

	final Paint paint = new Paint();
}
