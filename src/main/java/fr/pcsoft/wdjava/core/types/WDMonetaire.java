/*
 * Keeps a currency amount as an exact BigDecimal that starts at zero. Text that cannot be parsed,
 * including null, resets the amount to zero.
 */
package fr.pcsoft.wdjava.core.types;

import java.math.BigDecimal;

/**
 * Monétaire : un décimal exact.
 */
public class WDMonetaire extends WDTypeSimple implements NumericType
{
	private BigDecimal m_valeur = BigDecimal.ZERO;

	@Override
	public int getTypeVar()
	{
		return 10;
	}

	@Override
	public String getString()
	{
		return m_valeur.toPlainString();
	}

	@Override
	public BigDecimal getMonetaire()
	{
		return m_valeur;
	}

	@Override
	public void setValeur(String s)
	{
		try
		{
			m_valeur = new BigDecimal(s.trim());
		}
		catch (RuntimeException e)
		{
			m_valeur = BigDecimal.ZERO;
		}
	}

	@Override
	public void setValeur(long l)
	{
		m_valeur = BigDecimal.valueOf(l);
	}

	@Override
	public void setValeur(double d)
	{
		// valueOf goes through Double.toString, so 0.1 is stored as 0.1 instead of its long binary
		// expansion.
		m_valeur = BigDecimal.valueOf(d);
	}
}
