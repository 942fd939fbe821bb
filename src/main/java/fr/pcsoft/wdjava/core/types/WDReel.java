/*
 * Holds one double value that starts at 0; string input and output go through inherited conversion
 * helpers, while numeric access reads or writes the field directly.
 */
package fr.pcsoft.wdjava.core.types;

/**
 * Réel sur 8 octets.
 */
public class WDReel extends WDTypeSimple implements NumericType
{
	private double m_dValeur = 0;

	@Override
	public int getTypeVar()
	{
		return 12;
	}

	@Override
	public String getString()
	{
		return toString(m_dValeur);
	}

	@Override
	public double getDouble()
	{
		return m_dValeur;
	}

	@Override
	public void setValeur(String s)
	{
		m_dValeur = toDouble(s);
	}

	@Override
	public void setValeur(double d)
	{
		m_dValeur = d;
	}
}
