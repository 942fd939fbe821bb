/*
 * 4-byte integer kept in a long. Each setter except the int constructor ends in setValeur(long),
 * which narrows to int, so stored values wrap like Java int. The arithmetic operators build their
 * result on getClone and store the 64-bit sum through that result's setValeur(long).
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

import java.math.BigDecimal;

/**
 * Entier sur 4 octets.
 */
public class WDEntier extends WDTypeSimple implements NumericType
{
	protected long m_lValeur = 0;

	public WDEntier()
	{
	}

	public WDEntier(int i)
	{
		m_lValeur = i;
	}

	public WDEntier(long l)
	{
		setValeur(l);
	}

	@Override
	public int getTypeVar()
	{
		return 8;
	}

	@Override
	public String getString()
	{
		return Long.toString(m_lValeur);
	}

	@Override
	public long getLong()
	{
		return m_lValeur;
	}

	@Override
	public double getDouble()
	{
		return m_lValeur;
	}

	@Override
	public BigDecimal getMonetaire()
	{
		return BigDecimal.valueOf(m_lValeur);
	}

	@Override
	public void setValeur(long l)
	{
		// The narrowing cast wraps around: 2147483648 becomes -2147483648.
		m_lValeur = (int) l;
	}

	@Override
	public void setValeur(String s)
	{
		setValeur(toLong(s));
	}

	@Override
	public void setValeur(double d)
	{
		// The cast drops the fraction toward zero, so 2.9 gives 2 and -2.9 gives -2.
		setValeur((long) d);
	}

	@Override
	public void setValeur(WDObjet o)
	{
		setValeur(o.getInt());
	}

	@Override
	public boolean opEgal(String s)
	{
		return getDouble() == toDouble(s);
	}

	@Override
	public WDObjet opPlus(String s)
	{
		return somme(toLong(s));
	}

	@Override
	public WDObjet opPlus(int i)
	{
		return somme(i);
	}

	@Override
	public WDObjet opPlus(WDObjet o)
	{
		return somme(o.getLong());
	}

	@Override
	public WDObjet opMoins(int i)
	{
		return somme(-i);
	}

	private WDObjet somme(long l)
	{
		WDObjet resultat = getClone();
		// The sum is computed in 64 bits, and the result's own setValeur(long) decides whether it
		// is narrowed.
		resultat.setValeur(m_lValeur + l);
		return resultat;
	}
}
