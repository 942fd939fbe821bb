package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Durée, en millisecondes (texte : le nombre de millisecondes). Les parties (jours, heures...) ont le signe de la durée.
 */
public class WDDuree extends WDTypeSimple
{
	private static final long MS_SECONDE = 1000L, MS_MINUTE = 60 * MS_SECONDE, MS_HEURE = 60 * MS_MINUTE, MS_JOUR = 24 * MS_HEURE;

	private long m_lDuree = 0;

	public WDDuree(long millisecondes)
	{
		m_lDuree = millisecondes;
	}

	public WDDuree(double millisecondes)
	{
		this(Math.round(millisecondes));
	}

	/**
	 * @param signe -1 ou 1 ; les parties sont prises en valeur absolue (fraction en millisecondes).
	 */
	public WDDuree(int jours, int heures, int minutes, int secondes, int fraction, int signe)
	{
		this(signe * Math.abs(jours * MS_JOUR + heures * MS_HEURE + minutes * MS_MINUTE + secondes * MS_SECONDE + fraction));
	}

	@Override
	public int getTypeVar()
	{
		return 27;
	}

	@Override
	public void setValeur(String valeur)
	{
		m_lDuree = toLong(valeur);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		m_lDuree = valeur.getDuree();
	}

	@Override
	public String getString()
	{
		return Long.toString(m_lDuree);
	}

	@Override
	public long getLong()
	{
		return m_lDuree;
	}

	@Override
	public long getDuree()
	{
		return m_lDuree;
	}

	public boolean isNegative()
	{
		return m_lDuree < 0;
	}

	public int getDays()
	{
		return (int) (m_lDuree / MS_JOUR);
	}

	/**
	 * @return Le nombre de jours, sans le signe de la durée.
	 */
	public int getTotalDays()
	{
		return Math.abs(getDays());
	}

	public int getHours()
	{
		return (int) (m_lDuree % MS_JOUR / MS_HEURE);
	}

	public int getMinutes()
	{
		return (int) (m_lDuree % MS_HEURE / MS_MINUTE);
	}

	public int getSeconds()
	{
		return (int) (m_lDuree % MS_MINUTE / MS_SECONDE);
	}

	public int getMilliseconds()
	{
		return (int) (m_lDuree % MS_SECONDE);
	}

	public int getHundredths()
	{
		return getMilliseconds() / 10;
	}

	public int getTenths()
	{
		return getMilliseconds() / 100;
	}

	public int getFraction()
	{
		return getMilliseconds();
	}
}
