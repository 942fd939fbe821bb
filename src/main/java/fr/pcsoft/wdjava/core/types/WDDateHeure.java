/*
 * Date-time stored as a WDDate for the day and a WDHeure for the time of day, both in local time.
 * Its text is the date text followed by the time text, and setValeur splits incoming text after
 * the eighth character. The millisecond value is rebuilt from both parts by a local Calendar.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

import java.util.Calendar;

/**
 * Date et heure (texte "AAAAMMJJHHMMSSLLL", heure locale). Sa valeur entière est l'instant en millisecondes.
 */
public class WDDateHeure extends WDTypeSimple
{
	private WDDate m_date = new WDDate();
	private WDHeure m_heure = new WDHeure();

	/**
	 * Maintenant.
	 */
	public WDDateHeure()
	{
		this(System.currentTimeMillis());
	}

	public WDDateHeure(String valeur)
	{
		setValeur(valeur);
	}

	public WDDateHeure(long millisecondes)
	{
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millisecondes);
		m_date.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
		// Time of day in milliseconds since midnight; for example, 01:02:03.004 gives
		// ((1*60+2)*60+3)*1000+4 = 3723004.
		m_heure.setMillisecondes(((c.get(Calendar.HOUR_OF_DAY) * 60L + c.get(Calendar.MINUTE)) * 60 + c.get(Calendar.SECOND)) * 1000
				+ c.get(Calendar.MILLISECOND));
	}

	public WDDateHeure(double millisecondes)
	{
		this((long) millisecondes);
	}

	@Override
	public int getTypeVar()
	{
		return 26;
	}

	/**
	 * Lit une date "AAAAMMJJ" (minuit) ou une date suivie d'une heure "HHMMSS[LLL]".
	 */
	@Override
	public void setValeur(String valeur)
	{
		m_date.setValeur(valeur != null && valeur.length() > 8 ? valeur.substring(0, 8) : valeur);
		// Text of eight characters or fewer leaves an empty time part. WDHeure accepts zero digits
		// and pads them with zeros, which gives midnight.
		m_heure.setValeur(valeur != null && valeur.length() > 8 ? valeur.substring(8) : "");
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		setValeur(valeur.getDateHeure());
	}

	@Override
	public String getString()
	{
		return m_date.getString() + m_heure.getString();
	}

	@Override
	public String getDate()
	{
		return m_date.getString();
	}

	@Override
	public String getHeure()
	{
		return m_heure.getString();
	}

	@Override
	public long getLong()
	{
		return getTimeInMillis();
	}

	@Override
	public WDObjet getClone()
	{
		// Each part is replaced by its own getClone result instead of whatever the copy received
		// from super.getClone.
		WDDateHeure copie = (WDDateHeure) super.getClone();
		copie.m_date = (WDDate) m_date.getClone();
		copie.m_heure = (WDHeure) m_heure.getClone();
		return copie;
	}

	public boolean isValid()
	{
		return m_date.isValid() && m_heure.isValid();
	}

	/**
	 * @return Positif quand cette date-heure est après <i>autre</i>, négatif avant, 0 à égalité.
	 */
	public int compare(WDDateHeure autre)
	{
		// The result is the String.compareTo value, which is not limited to -1, 0 and 1.
		return getString().compareTo(autre.getString());
	}

	public int getYear()
	{
		return m_date.getYear();
	}

	public int getMonth()
	{
		return m_date.getMonth();
	}

	public int getDay()
	{
		return m_date.getDay();
	}

	public int getDayOfWeek()
	{
		return m_date.getDayOfWeek();
	}

	/**
	 * @return Numéro du jour (comme la valeur entière d'une date).
	 */
	public int getDayNumber()
	{
		return m_date.getInt();
	}

	public long getTimeInMillis()
	{
		Calendar c = Calendar.getInstance();
		// clear resets every field, so hours, minutes and seconds start at zero before the date is
		// set.
		c.clear();
		c.set(getYear(), getMonth() - 1, getDay());
		// The whole time of day goes into MILLISECOND, and the lenient calendar carries the excess
		// into seconds, minutes and hours. For example, 3723004 gives 01:02:03.004 local time.
		c.set(Calendar.MILLISECOND, (int) m_heure.getLong());
		return c.getTimeInMillis();
	}
}
