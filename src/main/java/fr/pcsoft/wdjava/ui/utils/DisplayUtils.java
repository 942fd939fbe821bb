/*
 * Converts density-independent pixels to whole pixels, rounding the scaled value to the nearest
 * integer.
 */
package fr.pcsoft.wdjava.ui.utils;

public class DisplayUtils
{
	public static int dpToPixels(int dp)
	{
		return Math.round(GraphicUtils.dipToPixel(dp));
	}
}
