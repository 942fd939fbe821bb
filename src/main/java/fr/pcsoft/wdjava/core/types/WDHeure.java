package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.CoreUtils;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Heure (texte "HHMMSSLLL"). Sa valeur entière est le nombre de millisecondes depuis minuit.
 */
public class WDHeure extends WDTypeSimple
{
	private static final int MS_JOUR = 86400000;

	private int m_nHeure, m_nMinute, m_nSeconde, m_nMilliseconde;
	// Indicateur 12 heures (matin / après-midi) du champ de saisie, "" sans indicateur
	private String m_sMeridien = "";

	/**
	 * Minuit : l'appelant fixe ensuite les champs.
	 */
	public WDHeure()
	{
	}

	public WDHeure(String valeur)
	{
		setValeur(valeur);
	}

	/**
	 * @param heure Entier de la forme HHMMSSCC, comme un entier de recherche ({@link CoreUtils#intToTime(int, boolean)}).
	 */
	public WDHeure(long heure)
	{
		setValeur(CoreUtils.formatTime(CoreUtils.intToTime((int) heure, false)));
	}

	public WDHeure(double heure)
	{
		this((long) heure);
	}

	void setMillisecondes(long ms)
	{
		ms = Math.floorMod(ms, MS_JOUR);
		m_nHeure = (int) (ms / 3600000);
		m_nMinute = (int) (ms / 60000 % 60);
		m_nSeconde = (int) (ms / 1000 % 60);
		m_nMilliseconde = (int) (ms % 1000);
	}

	@Override
	public int getTypeVar()
	{
		return 25;
	}

	/**
	 * Lit une heure "HHMMSS" suivie ou non des millisecondes ; tout autre texte donne une heure invalide.
	 */
	@Override
	public void setValeur(String valeur)
	{
		if (valeur == null || !valeur.matches("\\d{0,9}"))
		{
			m_nHeure = -1;
			m_nMinute = m_nSeconde = m_nMilliseconde = 0;
			return;
		}
		final String s = (valeur + "000000000").substring(0, 9);
		m_nHeure = Integer.parseInt(s.substring(0, 2));
		m_nMinute = Integer.parseInt(s.substring(2, 4));
		m_nSeconde = Integer.parseInt(s.substring(4, 6));
		m_nMilliseconde = Integer.parseInt(s.substring(6, 9));
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		setValeur(valeur.getHeure());
	}

	@Override
	public String getString()
	{
		return getHourText() + getMinuteText() + getSecondText() + getMillisecondText();
	}

	@Override
	public String getHeure()
	{
		return getString();
	}

	@Override
	public long getLong()
	{
		return ((m_nHeure * 60L + m_nMinute) * 60 + m_nSeconde) * 1000 + m_nMilliseconde;
	}

	public boolean isValid()
	{
		return m_nHeure >= 0 && m_nHeure < 24 && m_nMinute >= 0 && m_nMinute < 60 && m_nSeconde >= 0 && m_nSeconde < 60
				&& m_nMilliseconde >= 0 && m_nMilliseconde < 1000;
	}

	public int getHour()
	{
		return m_nHeure;
	}

	public String getHourText()
	{
		return CoreUtils.padLeftZeros(m_nHeure, 2);
	}

	public String getMinuteText()
	{
		return CoreUtils.padLeftZeros(m_nMinute, 2);
	}

	public String getSecondText()
	{
		return CoreUtils.padLeftZeros(m_nSeconde, 2);
	}

	public String getMillisecondText()
	{
		return CoreUtils.padLeftZeros(m_nMilliseconde, 3);
	}

	public String getMeridiem()
	{
		return m_sMeridien;
	}

	public void setMeridiem(String meridien)
	{
		m_sMeridien = meridien != null ? meridien : "";
	}

	public void setHour(int heure)
	{
		m_nHeure = heure;
	}

	public void setMinute(int minute)
	{
		m_nMinute = minute;
	}

	public void setSecond(int seconde)
	{
		m_nSeconde = seconde;
	}

	public void setMillisecond(int milliseconde)
	{
		m_nMilliseconde = milliseconde;
	}
}
