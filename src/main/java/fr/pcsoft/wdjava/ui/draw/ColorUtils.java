package fr.pcsoft.wdjava.ui.draw;

public class ColorUtils
{
	/**
	 * @return L'opacité (0 à 255) d'une couleur ARGB.
	 */
	public static int getAlpha(int argb)
	{
		return argb >>> 24;
	}
}
