/*
 * Boolean value kept as a Java boolean and read back as 1 or 0, both as text and as a number. Each
 * numeric setter makes it true for any non-zero value, and text goes through the same numeric
 * test.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Booléen : Vrai vaut 1, Faux vaut 0.
 */
public class WDBooleen extends WDTypeSimple
{
	private boolean m_bValeur = false;

	public WDBooleen()
	{
	}

	public WDBooleen(boolean b)
	{
		m_bValeur = b;
	}

	@Override
	public int getTypeVar()
	{
		return 1;
	}

	@Override
	public boolean getBoolean()
	{
		return m_bValeur;
	}

	@Override
	public String getString()
	{
		return m_bValeur ? "1" : "0";
	}

	@Override
	public long getLong()
	{
		return m_bValeur ? 1 : 0;
	}

	@Override
	public double getDouble()
	{
		return getLong();
	}

	@Override
	public void setValeur(boolean b)
	{
		m_bValeur = b;
	}

	@Override
	public void setValeur(long l)
	{
		m_bValeur = l != 0;
	}

	@Override
	public void setValeur(double d)
	{
		m_bValeur = d != 0;
	}

	@Override
	public void setValeur(String s)
	{
		setValeur(toDouble(s));
	}

	@Override
	public void setValeur(WDObjet o)
	{
		m_bValeur = o.getBoolean();
	}

	@Override
	public boolean opEgal(String s)
	{
		// Equality is numeric, so true equals any text that converts to 1, and false equals text
		// that converts to 0.
		return getDouble() == toDouble(s);
	}
}
