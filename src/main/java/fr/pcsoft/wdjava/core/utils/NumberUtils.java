package fr.pcsoft.wdjava.core.utils;

/**
 * Outils sur les nombres.
 */
public class NumberUtils
{
	/**
	 * @return <code>true</code> si les deux nombres sont égaux.
	 */
	public static boolean areEqual(double a, double b)
	{
		return a == b;
	}
}
