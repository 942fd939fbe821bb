/*
 * Calendar date stored as separate year, month and day fields, and parsed from and written to
 * "AAAAMMJJ" text. Its integer value is computed through a UTC calendar that is purely Gregorian,
 * and adding days converts the date to that day count and back. setDay keeps the requested day,
 * and borner clamps it to the month length on every setYear, setMonth or setDay. So day 31
 * followed by month 2 gives 28 or 29, and going back to month 3 gives 31 again.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.CoreUtils;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.date.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Date (texte "AAAAMMJJ"). Sa valeur entière est le nombre de jours depuis le 1er janvier 1970.
 */
public class WDDate extends WDTypeSimple
{
	/**
	 * Days per month in a non-leap year, indexed by month minus one; getNbJours adds the leap day
	 * for February.
	 */
	private static final int[] JOURS_MOIS = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	private static final long MS_JOUR = 86400000L;

	private int m_nAnnee, m_nMois, m_nJour;
	// Jour demandé par setDay : le jour effectif est borné au dernier jour du mois
	private int m_nJourDemande;

	/**
	 * Date du jour.
	 */
	public WDDate()
	{
		// The default Calendar uses the local time zone, so this is today's local date, not the
		// UTC date.
		Calendar c = Calendar.getInstance();
		set(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	public WDDate(String valeur)
	{
		setValeur(valeur);
	}

	/**
	 * @param date Entier de la forme AAAAMMJJ, comme un entier de recherche ({@link CoreUtils#intToDate(int)}).
	 */
	public WDDate(long date)
	{
		// CoreUtils.intToDate produces the text, which then goes through setValeur(String) and its
		// eight-digit check.
		setValeur(CoreUtils.intToDate((int) date));
	}

	public WDDate(double date)
	{
		this((long) date);
	}

	void set(int annee, int mois, int jour)
	{
		m_nAnnee = annee;
		m_nMois = mois;
		// A full set also resets the requested day, so any later clamping starts from this day.
		m_nJour = m_nJourDemande = jour;
	}

	static boolean isLeapYear(int annee)
	{
		// Gregorian rule: years divisible by 100 are leap only when divisible by 400, so 1900 is
		// not leap and 2000 is.
		return annee % 4 == 0 && (annee % 100 != 0 || annee % 400 == 0);
	}

	static int getNbJours(int annee, int mois)
	{
		// Precondition: mois is between 1 and 12. borner and isValid check this before they call
		// it.
		return mois == 2 && isLeapYear(annee) ? 29 : JOURS_MOIS[mois - 1];
	}

	private static GregorianCalendar calendrierUTC()
	{
		GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		// Setting the Julian-to-Gregorian switch to the earliest instant gives a purely Gregorian
		// calendar, so day counts for early years use the same leap rule as isLeapYear.
		c.setGregorianChange(new Date(Long.MIN_VALUE));
		// clear leaves the time fields unset, so a later set(year, month, day) lands exactly on
		// midnight UTC.
		c.clear();
		return c;
	}

	private void setJourAbsolu(long jours)
	{
		GregorianCalendar c = calendrierUTC();
		// The day count times the milliseconds per day is midnight UTC of that day; for example,
		// -1 gives the day before the epoch day.
		c.setTimeInMillis(jours * MS_JOUR);
		set(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	private void borner()
	{
		// The day is clamped only when the month is valid; otherwise the requested day is kept as
		// it is. For example, a request for day 31 in month 4 gives 30.
		m_nJour = m_nMois >= 1 && m_nMois <= 12 ? Math.min(m_nJourDemande, getNbJours(m_nAnnee, m_nMois)) : m_nJourDemande;
	}

	@Override
	public int getTypeVar()
	{
		return 24;
	}

	/**
	 * Lit une date "AAAAMMJJ" ; tout autre texte donne une date invalide.
	 */
	@Override
	public void setValeur(String valeur)
	{
		// Only exactly eight digits are accepted, so a seven-digit text or one with separators
		// gives the invalid 0/0/0 date. The month and day are not range-checked here.
		if (valeur != null && valeur.matches("\\d{8}"))
		{
			set(Integer.parseInt(valeur.substring(0, 4)), Integer.parseInt(valeur.substring(4, 6)), Integer.parseInt(valeur.substring(6, 8)));
		}
		else
		{
			set(0, 0, 0);
		}
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		setValeur(valeur.getDate());
	}

	@Override
	public String getString()
	{
		return getYearText() + getMonthText() + getDayText();
	}

	@Override
	public String getDate()
	{
		return getString();
	}

	@Override
	public long getLong()
	{
		// floorDiv rounds toward minus infinity, so days before the epoch come out negative
		// instead of rounding toward zero.
		return Math.floorDiv(calendrier().getTimeInMillis(), MS_JOUR);
	}

	private GregorianCalendar calendrier()
	{
		GregorianCalendar c = calendrierUTC();
		// Calendar is lenient by default, so out-of-range fields roll over instead of failing. For
		// example, month 0 becomes December of the previous year.
		c.set(m_nAnnee, m_nMois - 1, m_nJour);
		return c;
	}

	public boolean isValid()
	{
		// The year is limited to 1..9999. The month is checked before getNbJours runs, so that
		// call never sees an out-of-range month.
		return m_nAnnee >= 1 && m_nAnnee <= 9999 && m_nMois >= 1 && m_nMois <= 12 && m_nJour >= 1
				&& m_nJour <= getNbJours(m_nAnnee, m_nMois);
	}

	public boolean isLeapYear()
	{
		return isLeapYear(m_nAnnee);
	}

	/**
	 * Les champs sont toujours à jour : rien à recalculer.
	 */
	public void refresh(boolean bForce)
	{
	}

	public boolean isVariableInterne()
	{
		return false;
	}

	public boolean opInf(WDDate date)
	{
		// Compares the getString texts, which place year, then month, then day.
		return getString().compareTo(date.getString()) < 0;
	}

	public void opIncProp(EWDPropriete propriete, WDEntier valeur)
	{
		ajouterJours(propriete, valeur.getLong());
	}

	public void opDecProp(EWDPropriete propriete, WDEntier valeur)
	{
		ajouterJours(propriete, -valeur.getLong());
	}

	private void ajouterJours(EWDPropriete propriete, long jours)
	{
		if (propriete != EWDPropriete.PROP_JOUR)
		{
			getProp(propriete);
			return;
		}
		// Day arithmetic goes through the absolute day count, so month ends, year ends and leap
		// days are handled by the calendar. set then also resets the requested day.
		setJourAbsolu(getLong() + jours);
	}

	public int getYear()
	{
		return m_nAnnee;
	}

	public int getMonth()
	{
		return m_nMois;
	}

	public int getDay()
	{
		return m_nJour;
	}

	/**
	 * @return Jour de la semaine : lundi = 1 ... dimanche = 7.
	 */
	public int getDayOfWeek()
	{
		// Calendar.DAY_OF_WEEK counts Sunday as 1; DateUtils.toIsoDayOfWeek turns it into the
		// Monday = 1 numbering.
		return DateUtils.toIsoDayOfWeek(calendrier().get(Calendar.DAY_OF_WEEK));
	}

	public void setYear(int annee)
	{
		m_nAnnee = annee;
		borner();
	}

	public void setMonth(int mois)
	{
		m_nMois = mois;
		borner();
	}

	/**
	 * Un jour après la fin du mois donne le dernier jour du mois.
	 */
	public void setDay(int jour)
	{
		m_nJourDemande = jour;
		borner();
	}

	public String getYearText()
	{
		return CoreUtils.padLeftZeros(m_nAnnee, 4);
	}

	public String getMonthText()
	{
		return CoreUtils.padLeftZeros(m_nMois, 2);
	}

	public String getDayText()
	{
		return CoreUtils.padLeftZeros(m_nJour, 2);
	}

	public String getDayName()
	{
		return DateUtils.getDayName(getDayOfWeek());
	}

	public String getShortDayName()
	{
		return DateUtils.getShortDayName(getDayOfWeek());
	}

	public String getMonthName()
	{
		return DateUtils.getMonthName(getMonth());
	}

	public String getShortMonthName()
	{
		return DateUtils.getShortMonthName(getMonth());
	}
}
