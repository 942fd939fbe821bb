/*
 * 8-byte integer. It overrides the two setters that narrow in WDEntier, so every setValeur path
 * keeps the full long range.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Entier sur 8 octets.
 */
public class WDEntier8 extends WDEntier
{
	public WDEntier8(long l)
	{
		setValeur(l);
	}

	@Override
	public int getTypeVar()
	{
		return 9;
	}

	@Override
	public void setValeur(long l)
	{
		m_lValeur = l;
	}

	@Override
	public void setValeur(WDObjet o)
	{
		setValeur(o.getLong());
	}
}
