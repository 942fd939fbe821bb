package fr.pcsoft.wdjava.core.date;

import fr.pcsoft.wdjava.core.CoreUtils;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.allocation.Allocator;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.types.WDHeure;

import java.text.StringCharacterIterator;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Classe utilitaire de gestion des dates.<br>
 */
public class DateUtils
{
	public final static byte DAY_SEVEN_BYTE = 7;
	public final static byte DAY_EIGHT_BYTE = 8;
	public final static int DAYS_IN_WEEK = 7;
	public final static byte DAY_FIVE_BYTE = 5;
	public final static byte DAY_FOUR_BYTE = 4;
	public final static byte DAY_NINE_BYTE = 9;
	public final static byte DAY_ELEVEN_BYTE = 11;
	public final static byte DAY_TWO_BYTE = 2;
	public final static byte DAY_ONE_BYTE = 1;
	public final static byte DAY_SEVEN_ALT_BYTE = 7;
	public final static byte DAY_FOUR_ALT_BYTE = 4;
	public final static byte DAY_THREE_BYTE = 3;
	public final static byte DAY_SIX_BYTE = 6;
	public final static byte DAY_TWO_ALT_BYTE = 2;
	public final static byte DAY_FIVE_ALT_BYTE = 5;
	public final static byte DAY_THREE_ALT_BYTE = 3;
	public final static byte DAY_SIX_ALT_BYTE = 6;
	public final static byte DAY_ONE_ALT_BYTE = 1;
	public final static byte DAY_TEN_BYTE = 10;
	public final static byte DAY_TWELVE_BYTE = 12;
	private final static String[] encodedStrings = { decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")),
			decodeChars(toCharBuffer("")),
			decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")),
			decodeChars(toCharBuffer("")),
			decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")),
			decodeChars(toCharBuffer("")),
			decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")),
			decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")),
			decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")),
			decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")),
			decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")),
			decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")),
			decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")),
			decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")),
			decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")),
			decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")), decodeChars(toCharBuffer("")),
			decodeChars(toCharBuffer("")) };
	private static final int[] monthDays = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	public static String cachedMaskDate = null;
	public static String cachedMaskTime = null;

	public static final int getCurrentYear()
	{
		return new WDDate().getYear();
	}

	public static final int daysBetween(WDDate from, WDDate to)
	{
		return to.getInt() - from.getInt();
	}

	/**
	 * Retourne la différence entre les valeurs de 2 heures.
	 *
	 * @param from
	 *            Heure de début.
	 * @param to
	 *            Heure de fin.
	 * @return différence entre les deux heures. Peut être négatif si
	 *         "from" est supérieur à "to".
	 */
	public static int hoursBetween(final WDHeure from, final WDHeure to)
	{
		return to.getValeur().getInt() - from.getValeur().getInt();
	}

	public static final long removeTimezoneOffset(long time)
	{
		Calendar localCalendar = Calendar.getInstance();

		localCalendar.setTimeInMillis(time);

		return time - (localCalendar.get(Calendar.DST_OFFSET) + localCalendar.get(Calendar.ZONE_OFFSET));
	}

	public static final long removeTimezoneOffset(long time, TimeZone tz)
	{
		Calendar localCalendar = Calendar.getInstance();
		Calendar gmtCalendar = Calendar.getInstance(tz);

		localCalendar.setTimeInMillis(time);
		gmtCalendar.setTimeInMillis(time);
		long tzOffset = gmtCalendar.get(Calendar.DST_OFFSET) + gmtCalendar.get(Calendar.ZONE_OFFSET);
		long localTzOffset = localCalendar.get(Calendar.DST_OFFSET) + localCalendar.get(Calendar.ZONE_OFFSET);

		return time - (localTzOffset - tzOffset);
	}

	/**
	 * Retourne la date du premier jour d'un mois d'une certaine année.
	 *
	 * @param year
	 *            Année.
	 * @param month
	 *            Mois (1-12)
	 * @return Premier jour du mois (1er jour).
	 */
	public static final WDDate firstDayOfMonth(final int year, final int month)
	{
		if (month < 1 || month > 12)
			WDErreurManager.raiseError(new String[] { MessageBundles.formatMessageNoArgs(encodedStrings[17]) });

		final WDDate d = (WDDate) Allocator.createObject(24);
		d.setYear(year);
		d.setMonth(month);
		d.setDay(1);
		return d;
	}

	public static final WDDate weekStartDate(final int weekNb, final int year, final boolean isUsAdaptation)
	{
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.DAY_OF_YEAR, 1);

		int dow = c.get(Calendar.DAY_OF_WEEK);
		int offset = 0;
		switch (dow)
		{
			case Calendar.MONDAY:
				break;
			case Calendar.TUESDAY:
				offset = isUsAdaptation ? -1 : 6;
				break;
			case Calendar.WEDNESDAY:
				offset = isUsAdaptation ? -2 : 5;
				break;
			case Calendar.THURSDAY:
				offset = isUsAdaptation ? -3 : 4;
				break;
			case Calendar.FRIDAY:
				offset = 3;
				break;
			case Calendar.SATURDAY:
				offset = 2;
				break;
			case Calendar.SUNDAY:
				offset = 1;
				break;
		}
		c.add(Calendar.DAY_OF_YEAR, ((weekNb - 1) * DAYS_IN_WEEK) + offset);
		return (WDDate) Allocator.createObject(24, CoreUtils.toDateString(c.getTime()));
	}

	/**
	 * Pour corriger la date passée en paramètre afin de renvoyer la date du
	 * dernier jour de la semaine correspondante.
	 *
	 * @param d
	 *            Date à ajuster.
	 * @return Date correspondante au dernier jour de la semaine de la date
	 *         passée en paramètre.
	 */
	public static final WDDate endOfWeek(final WDDate d)
	{
		final WDDate target = !d.isVariableInterne() ? (WDDate) d.getClone() : d;
		final int dow = target.getDayOfWeek();

		target.opIncProp(EWDPropriete.PROP_JOUR, new WDEntier(DAYS_IN_WEEK - dow));
		return target;
	}

	/**
	 * Retourne le nom du jour de la semaine correspondant à l'indice passé en
	 * paramètre.
	 * <p>
	 * L'indice d'un jour de la semaine correspond à la valeur retournée par
	 * {@link WDDate#getDayOfWeek()}
	 * </p>
	 *
	 * @param dayIndex
	 *            Indice du jour de la semaine. Ce dernier doit être compris dans
	 *            l'intervale [1-7]
	 * @return Le nom du jour de la semaine. Si le "dayIndex" a une valeur en
	 *         dehors de l'intervale [1-7], la méthode retourne la chaîne "".
	 */
	public static final String getDayName(final int dayIndex)
	{
		final String weekDays = WDProjet.getInstance().getJourSemaine();
		final String[] sJour = (weekDays != null)?StringUtils.split(weekDays):null;
		String jour = null;
		switch (dayIndex)
		{
			case 1:
				jour = ((sJour != null) && (sJour.length >= 1)) ? sJour[0]
						: MessageBundles.formatMessageNoArgs2(encodedStrings[21]);
				break;
			case 2:
				jour = ((sJour != null) && (sJour.length >= 2)) ? sJour[1]
						: MessageBundles.formatMessageNoArgs2(encodedStrings[20]);
				break;
			case 3:
				jour = ((sJour != null) && (sJour.length >= 3)) ? sJour[2]
						: MessageBundles.formatMessageNoArgs2(encodedStrings[19]);
				break;
			case 4:
				jour = ((sJour != null) && (sJour.length >= 4)) ? sJour[3]
						: MessageBundles.formatMessageNoArgs2(encodedStrings[24]);
				break;
			case 5:
				jour = ((sJour != null) && (sJour.length >= 5)) ? sJour[4]
						: MessageBundles.formatMessageNoArgs2(encodedStrings[22]);
				break;
			case 6:
				jour = ((sJour != null) && (sJour.length >= 6)) ? sJour[5]
						: MessageBundles.formatMessageNoArgs2(encodedStrings[23]);
				break;
			case 7:
				jour = ((sJour != null) && (sJour.length >= 7)) ? sJour[6]
						: MessageBundles.formatMessageNoArgs2(encodedStrings[18]);
				break;
			default:
				jour = "";
				break;
		}

		return jour;
	}

	/**
	 * Formate la date selon le masque fourni (ou le masque de date du projet).
	 */
	public static final String formatDate(final WDDate thisDate, String format)
	{
		thisDate.refresh(true);
		StringBuffer ret = new StringBuffer("");
		if (format.equals(encodedStrings[31]))
			format = WDProjet.getInstance().getFormatMasqueDate();

		int i = 0;
		boolean found = false;
		char[] repeated = new char[4];

		String formatUC = format.toUpperCase();
		final int size = format.length();

		while (i < size)
		{
			char c = formatUC.charAt(i);
			found = false;

			switch (c)
			{

				case 'A':
				case 'Y':
					Arrays.fill(repeated, c);
					if (formatUC.indexOf(new String(repeated, 0, 4), i) == i)
					{
						i += 4;
						ret.append(thisDate.getYearText());
						found = true;
					}
					else if (formatUC.indexOf(new String(repeated, 0, 2), i) == i)
					{
						i += 2;
						ret.append(thisDate.getYearText().substring(2, 4));
						found = true;
					}
					break;
				case 'D':
				case 'J':
					Arrays.fill(repeated, c);
					if (formatUC.indexOf(new String(repeated, 0, 4), i) == i)
					{
						i += 4;
						ret.append(thisDate.getDayName());
						found = true;
					}
					else if (formatUC.indexOf(new String(repeated, 0, 3), i) == i)
					{
						i += 3;
						ret.append(thisDate.getShortDayName());
						found = true;
					}
					else if (formatUC.indexOf(new String(repeated, 0, 2), i) == i)
					{
						i += 2;
						ret.append(thisDate.getDayText());
						found = true;
					}
					else if (format.indexOf(new String(repeated, 0, 1), i) == i)
					{
						i += 1;
						ret.append(thisDate.getDay());
						found = true;
					}
					break;
				case 'M':
				{
					if (formatUC.indexOf(encodedStrings[29], i) == i)
					{
						i += 4;
						ret.append(thisDate.getMonthName());
						found = true;
					}
					else if (formatUC.indexOf(encodedStrings[30], i) == i)
					{
						i += 3;
						ret.append(thisDate.getShortMonthName());
						found = true;
					}
					else if (formatUC.indexOf(encodedStrings[15], i) == i)
					{
						i += 2;
						ret.append(thisDate.getMonthText());
						found = true;
					}
					else if (format.indexOf("", i) == i)
					{
						i += 1;
						ret.append(thisDate.getMonth());
						found = true;
					}
					break;
				}
			}
			if (!found)
			{
				ret.append(format.charAt(i));
				i += 1;
			}
		}
		return ret.toString();
	}

	public static String formatDurationBetween(WDDateHeure from, WDDateHeure to)
	{
		long tDiff = to.getTimeInMillis() - from.getTimeInMillis();
		WDDuree elapsed = new WDDuree(tDiff);

		final int sign;
		StringBuffer ret = new StringBuffer(16);

		if (elapsed.isNegative())
		{
			sign = -1;
			ret.append('-');
		}
		else
		{
			sign = 1;
			ret.append('+');
		}

		ret.append(CoreUtils.padLeftZeros(sign * elapsed.getDays(), 7));
		ret.append(CoreUtils.padLeftZeros(sign * elapsed.getHours(), 2));
		ret.append(CoreUtils.padLeftZeros(sign * elapsed.getMinutes(), 2));
		ret.append(CoreUtils.padLeftZeros(sign * elapsed.getSeconds(), 2));
		ret.append(CoreUtils.padLeftZeros(sign * elapsed.getHundredths(), 2));

		return ret.toString();
	}

	public static final String formatDuration(final WDDuree d, final String mask)
	{
		StringBuffer ret = new StringBuffer("");
		final int sign = d.isNegative() ? -1 : 1;
		StringCharacterIterator sci = new StringCharacterIterator(mask);

		char c = sci.first();
		int i = sci.getIndex();
		final int end = sci.getEndIndex();

		while (i < end)
		{
			switch (c)
			{
				case '+':
					if (sign < 0)
						ret.append('-');
					c = sci.next();
					break;
				// Jours.
				case 'J':
					ret.append((sign * d.getDays()));
					c = sci.next();
					break;
				// Heures sur deux chiffres.
				case 'H':
					if (mask.indexOf(encodedStrings[16], i) == i)
					{
						i += 2;
						ret.append(CoreUtils.padLeftZeros(sign * d.getHours(), 2));
						c = sci.setIndex(i);
					}
					else
					{
						ret.append(c);
						c = sci.next();
					}
					break;
				// Minutes sur deux chiffres.
				case 'M':
					if (mask.indexOf(encodedStrings[15], i) == i)
					{
						i += 2;
						ret.append(CoreUtils.padLeftZeros(sign * d.getMinutes(), 2));
						c = sci.setIndex(i);
					}
					else
					{
						ret.append(c);
						c = sci.next();
					}
					break;
				// Secondes sur deux chiffres.
				case 'S':
					if (mask.indexOf(encodedStrings[12], i) == i)
					{
						i += 2;
						ret.append(CoreUtils.padLeftZeros(sign * d.getSeconds(), 2));
						c = sci.setIndex(i);
					}
					else
					{
						ret.append(c);
						c = sci.next();
					}
					break;
				// Partie millisecondes de la durée.
				case 'L':
					if (mask.indexOf(encodedStrings[14], i) == i)
					{
						i += 3;
						ret.append(CoreUtils.padLeftZeros(sign * d.getMilliseconds(), 3));
						c = sci.setIndex(i);
					}
					else if (mask.indexOf(encodedStrings[13], i) == i)
					{
						i += 2;
						ret.append(CoreUtils.padLeftZeros(sign * d.getHundredths(), 2));
						c = sci.setIndex(i);
					}
					else
					{
						ret.append(sign * d.getTenths());
						c = sci.next();
					}
					break;
				default:
					ret.append(c);
					c = sci.next();
					break;
			}
			i = sci.getIndex();
		}

		return ret.toString();
	}

	/**
	 * Formate l'heure selon le masque fourni (ou le masque d'heure du projet).
	 * Retourne la chaîne vide si le masque est nul ou vide.
	 */
	public static final String formatTime(WDHeure time, String mask)
	{
		int msLength = Math.min(time.getMillisecondText().length(), 2);
		String result;
		if (mask != null && !mask.equals(""))
		{
			if (mask.equals(encodedStrings[31]))
				mask = WDProjet.getInstance().getFormatMasqueHeure();

			int hour = time.getHour();
			String suffix = encodedStrings[41];
			if (mask.toUpperCase().indexOf(encodedStrings[40]) >= 0)
			{
				// Affichage sur 12 heures
				if (hour >= 12)
				{
					suffix = encodedStrings[39];
					hour = hour > 12 ? hour - 12 : hour;
				}
				else if (hour == 0)
				{
					hour = 12;
				}
				mask = StringUtils.replace(mask, encodedStrings[40], suffix, true);
			}
			result = StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(mask,
					encodedStrings[16], CoreUtils.padLeftZeros(hour, 2), true), encodedStrings[15],
					time.getMinuteText(), true), encodedStrings[12], time.getSecondText(), true),
					encodedStrings[38], time.getMillisecondText().substring(0, msLength), true);
		}
		else
		{
			result = "";
		}
		return result;
	}

	/**
	 * Extrait de la valeur la partie située à la position du champ dans le
	 * masque.
	 */
	public static final String extractField(String value, String mask, String field)
	{
		int pos = mask.lastIndexOf(field);
		String result;
		if (pos != -1)
		{
			result = "";
			if (pos < value.length())
			{
				if (field.length() + pos < value.length())
					result = value.substring(pos, field.length() + pos);
				else
					result = value.substring(pos, value.length());
			}
			if (field.compareTo(encodedStrings[27]) == 0 || field.compareTo(encodedStrings[25]) == 0)
			{
				// Préfixe choisi selon que la valeur dépasse 50
				if (CoreUtils.stringToInt(result) <= 50)
					result = encodedStrings[26] + result;
				else
					result = encodedStrings[28] + result;
			}
		}
		else
		{
			result = "";
		}
		return result;
	}

	public static boolean isDateFormat(String mask){
		return ((mask.lastIndexOf(encodedStrings[37])!=-1 || mask.matches(encodedStrings[36])
				|| mask.lastIndexOf(encodedStrings[35])!=-1 || mask.matches(encodedStrings[32]))
				&& mask.indexOf(encodedStrings[15])!=-1 
				&& (mask.indexOf(encodedStrings[34])!=-1 || (mask.indexOf(encodedStrings[33])!=-1)));
	}

	/**
	 * Ajoute à la date spécifiée le décalage horaire local (fuseau et heure
	 * d'été).
	 *
	 * @param time
	 *            Date en millisecondes.
	 * @return date décalée.
	 */
	public static final long addTimezoneOffset(long time)
	{
		Calendar localCalendar = Calendar.getInstance();

		localCalendar.setTimeInMillis(time);
		return time + (localCalendar.get(Calendar.DST_OFFSET) + localCalendar.get(Calendar.ZONE_OFFSET));
	}

	/**
	 * Ajoute à la date spécifiée la différence entre le décalage horaire local
	 * et celui du fuseau horaire indiqué.
	 *
	 * @param time
	 *            Date en millisecondes.
	 * @param tz
	 *            Fuseaux horaires à utiliser pour le calcul de la conversion.
	 * @return Date décalée.
	 */
	public static final long addTimezoneOffset(long time, TimeZone tz)
	{
		Calendar localCalendar = Calendar.getInstance();
		Calendar gmtCalendar = Calendar.getInstance(tz);

		localCalendar.setTimeInMillis(time);
		gmtCalendar.setTimeInMillis(time);
		long tzOffset = gmtCalendar.get(Calendar.DST_OFFSET) + gmtCalendar.get(Calendar.ZONE_OFFSET);
		long localTzOffset = localCalendar.get(Calendar.DST_OFFSET) + localCalendar.get(Calendar.ZONE_OFFSET);
		return time + (localTzOffset - tzOffset);
	}

	/**
	 * Retourne la date du dernier jour d'un mois d'une certaine année.
	 *
	 * @param year
	 *            Année.
	 * @param month
	 *            Mois (1-12)
	 * @return date du dernier jour du mois.
	 */
	public static final WDDate lastDayOfMonth(int year, int month)
	{
		if (month < 1 || month > 12)
			WDErreurManager.raiseError(new String[] { MessageBundles.formatMessageNoArgs(encodedStrings[17]) });
		final WDDate d = (WDDate) Allocator.createObject(24);

		int nbDay = 31;

		d.setYear(year);
		d.setMonth(month);
		d.setDay(nbDay);
		return d;
	}

	public static final String getTodayCompact()
	{
		return CoreUtils.toDateTimeString(new Date()).substring(0, 8);
	}

	/**
	 * Retourne la première lettre du jour correspondant à l'indice passé en
	 * paramètre.
	 * <p>
	 * L'indice d'un jour de la semaine correspond à la valeur retournée par
	 * {@link WDDate#getDayOfWeek()}
	 * </p>
	 *
	 * @param dayIndex
	 *            Indice du jour de la semaine. Ce dernier doit être compris dans
	 *            l'intervale [1-7]
	 * @return Le nom du jour de la semaine de longueur 1. Si le "dayIndex" a une
	 *         valeur en dehors de l'intervale [1-7], la méthode retourne la
	 *         chaîne "".
	 */
	public static final String getDayInitial(final int dayIndex)
	{
		final String dayName = getDayName(dayIndex);
		return dayName.length() > 1 ? dayName.substring(0, 1) : dayName;
	}

	public static final String getShortMonthName(int monthIndex)
	{
		String result = getMonthName(monthIndex);
		int langue = WDProjet.getInstance().getLangueCourante();

		if (langue == 5
				&& (monthIndex == 6 || monthIndex == 7))
		{
			if (result.length() > 4)
				result = result.substring(0, 4) + "";
		}
		else if (result.length() > 3)
			result = result.substring(0, 3) + "";

		return result;
	}

	/**
	 * Retourne le nom du jour de la semaine correspondant à l'indice passé en
	 * paramètre avec une longueur maximal de 3 caractères.
	 * <p>
	 * L'indice d'un jour de la semaine correspond à la valeur retournée par
	 * {@link WDDate#getDayOfWeek()}
	 * </p>
	 *
	 * @param dayIndex
	 *            Indice du jour de la semaine. Ce dernier doit être compris dans
	 *            l'intervale [1-7]
	 * @return Le nom du jour de la semaine de longueur max 3. Si le "dayIndex" a
	 *         une valeur en dehors de l'intervale [1-7], la méthode retourne la
	 *         chaîne "".
	 */
	public static final String getShortDayName(int dayIndex)
	{
		String result = getDayName(dayIndex);

		if (result.length() > 3)
			result = result.substring(0, 3) + "";

		return result;
	}

	/**
	 * Retourne l'écart entre deux dates (années sur 4 chiffres, mois et jours
	 * sur 2 chiffres), ou la chaîne vide si l'écart ne peut être calculé.
	 */
	public static final String formatDateDifference(WDDate startDate,
			WDDate endDate)
	{
		String sRet = "";

		if (startDate.isValid() && endDate.isValid())
		{
			if (!endDate.opInf(startDate))
			{
				int y = endDate.getYear() - startDate.getYear();
				int m, d;

				if (endDate.getMonth() >= startDate.getMonth())
					m = endDate.getMonth() - startDate.getMonth();
				else
				{
					y--;
					m = 12 - startDate.getMonth() + endDate.getMonth();
				}
				if (endDate.getDay() >= startDate.getDay())
					d = endDate.getDay() - startDate.getDay();
				else
				{
					int om = endDate.getMonth() - 1;
					if (om == 0)
						om = 12;
					int[] mt = DateUtils.monthDays.clone();
					final boolean leapYear = endDate.isLeapYear();

					if (leapYear)
						mt[1] = 29;

					d = mt[om - 1] - startDate.getDay() + endDate.getDay();
					if (m != 0)
						m--;
					else
					{
						y--;
						m = 11;
					}
				}
				if (y <= 9999 && m < 12 && d < 31)
					sRet = new StringBuffer(8).append(CoreUtils.padLeftZeros(y, 4)).append(CoreUtils
							.padLeftZeros(m, 2)).append(CoreUtils.padLeftZeros(d, 2)).toString();
			}
		}

		return sRet;
	}

	/**
	 * Pour déterminer si la date passée en paramètre est correcte.
	 * <p>
	 * Une date est considérée comme correcte si elle a pour longueur 8
	 * caractères et si elle est valide.
	 * </p>
	 *
	 * @param d
	 *            Date à tester.
	 * @return vrai si la date est correcte, et faux dans le cas contraire.
	 */
	public static final boolean isValidDate(WDDate d)
	{
		boolean res = false;

		if (d.getString().length() == 8)
		{
			res = d.isValid();
		}
		return res;
	}

	public static final byte toIsoDayOfWeek(int dayOfWeek)
	{
		byte day;
		switch (dayOfWeek)
		{
			case Calendar.MONDAY:
				day = 1;
				break;
			case Calendar.TUESDAY:
				day = 2;
				break;
			case Calendar.WEDNESDAY:
				day = 3;
				break;
			case Calendar.THURSDAY:
				day = 4;
				break;
			case Calendar.FRIDAY:
				day = 5;
				break;
			case Calendar.SATURDAY:
				day = 6;
				break;
			case Calendar.SUNDAY:
			default:
				day = 7;
		}
		return day;
	}

	public static final int previousIndex(int i)
	{
		return i - 1;
	}

	public static final int nextIndex(int i)
	{
		return i + 1;
	}

	public static final int getCurrentMonth()
	{
		return new WDDate().getMonth();
	}

	public final static int mapDayOfWeek(int dayOfWeek){
		int mappedJour;

		switch (dayOfWeek)
		{
			case 1:
				mappedJour = 2;
				break;
			case 2:
				mappedJour = 3;
				break;
			case 3:
				mappedJour = 4;
				break;
			case 4:
				mappedJour = 5;
				break;
			case 5:
				mappedJour = 6;
				break;
			case 6:
				mappedJour = 7;
				break;
			default:
				mappedJour = 1;
				break;
		}			
		return mappedJour;
	}


	public static final WDDate toLastDay(final WDDate d)
	{
		final WDDate target = !d.isVariableInterne() ? (WDDate) d.getClone() : d;

		target.setDay(31);
		return target;
	}

	/**
	 * Pour remplir la date passée en paramètre avec la valeur du premier jour
	 * de la semaine correspondante.
	 * 
	 * @param d Date à modifier.
	 * @return Date correspondante au premier jour de la semaine de la date
	 *         passé en paramètre.
	 */
	public static final WDDate startOfWeek(final WDDate d)
	{	
		final WDDate target = !d.isVariableInterne() ? (WDDate) d.getClone() : d;
		final int dow = target.getDayOfWeek();
		
		target.opDecProp(EWDPropriete.PROP_JOUR, new WDEntier(dow - 1));
		return target;
	}

	public static final WDDate toFirstDay(final WDDate d)
	{		
		final WDDate target = !d.isVariableInterne() ? (WDDate) d.getClone() : d;
		
		target.setDay(1);
		return target;
	}

	/**
	 * Pour obtenir la chaîne de caractères correspondant à la date système.
	 *
	 * @return la date système sous forme d'une chaîne de caractères.
	 */
	public static final String getTodayString()
	{
		return CoreUtils.toDateString(new Date());
	}

	/**
	 * Pour obtenir la chaîne de caractères correspondant à la date système.
	 *
	 * @return la date système sous forme d'une chaîne de caractères.
	 */
	public static final String getTodayFormatted()
	{
		return CoreUtils.toDateTimeString(new Date());
	}

	public static String getEasterDateString(int year)
	{
		String result = "";
		short[] easter = computeEaster(year);
		if(easter!=null){
			result = new StringBuffer(8).append(easter[0]).append(CoreUtils
					.padLeftZeros(easter[1],2)).append(CoreUtils
							.padLeftZeros(easter[2], 2)).toString();
		}			
		return result;		
	}

	static short[] computeEaster(int year)
	{
		short[] r = null;
		if (year > 1583 && year <= 9999)
		{
			int solarCorr, lunarCorr, paschalMoon;
			int epact, dayAfterCorr, easterSunday;
			final int goldenNumber = year % 19 + 1;
			final int century = year / 100 + 1;
			solarCorr = 3 * century / 4 - 12;
			lunarCorr = (8 * century + 5) / 25 - 5;
			dayAfterCorr = 5 * year / 4 - solarCorr - 10;
			epact = (11 * goldenNumber + 20 + lunarCorr - solarCorr) % 30;
			if (epact == 25 && goldenNumber > 11 || epact == 24)
			{
				epact++;
			}
			paschalMoon = 44 - epact;
			if (paschalMoon < 21)
			{
				paschalMoon += 30;
			}

			easterSunday = paschalMoon + 7 - (paschalMoon + dayAfterCorr) % 7;

			int mois;
			if (easterSunday > 31)
			{
				mois = 4;
				easterSunday -= 31;
			}
			else
			{
				mois = 3;
			}
			r = new short[] { (short) year, (short) mois, (short) easterSunday };
		}
		return r;
	}


	/**
	 * Retourne le nom du mois correspondant à l'indice passé en paramètre
	 * (1 à 12). Toute autre valeur retourne le nom du douzième mois.
	 */
	public static final String getMonthName(int month)
	{
		String result = "";
		String months = WDProjet.getInstance().getMoisAnnee();
		String[] sMois = (months != null)?StringUtils.split(months):null;

		switch (month)
		{
			case 1:
				result = (sMois != null && sMois.length >= 1) ? sMois[0] : MessageBundles
						.formatMessageNoArgs2(encodedStrings[10]);
				break;
			case 2:
				result = (sMois != null && sMois.length >= 2) ? sMois[1] : MessageBundles
						.formatMessageNoArgs2(encodedStrings[8]);
				break;
			case 3:
				result = (sMois != null && sMois.length >= 3) ? sMois[2] : MessageBundles
						.formatMessageNoArgs2(encodedStrings[7]);
				break;
			case 4:
				result = (sMois != null && sMois.length >= 4) ? sMois[3] : MessageBundles
						.formatMessageNoArgs2(encodedStrings[6]);
				break;
			case 5:
				result = (sMois != null && sMois.length >= 5) ? sMois[4]
						: MessageBundles.formatMessageNoArgs2(encodedStrings[0]);
				break;
			case 6:
				result = (sMois != null && sMois.length >= 6) ? sMois[5] : MessageBundles
						.formatMessageNoArgs2(encodedStrings[9]);
				break;
			case 7:
				result = (sMois != null && sMois.length >= 7) ? sMois[6] : MessageBundles
						.formatMessageNoArgs2(encodedStrings[2]);
				break;
			case 8:
				result = (sMois != null && sMois.length >= 8) ? sMois[7] : MessageBundles
						.formatMessageNoArgs2(encodedStrings[3]);
				break;
			case 9:
				result = (sMois != null && sMois.length >= 9) ? sMois[8] : MessageBundles
						.formatMessageNoArgs2(encodedStrings[11]);
				break;
			case 10:
				result = (sMois != null && sMois.length >= 10) ? sMois[9] : MessageBundles
						.formatMessageNoArgs2(encodedStrings[4]);
				break;
			case 11:
				result = (sMois != null && sMois.length >= 11) ? sMois[10] : MessageBundles
						.formatMessageNoArgs2(encodedStrings[1]);
				break;
			default:
				result = (sMois != null && sMois.length >= 12) ? sMois[11] : MessageBundles
						.formatMessageNoArgs2(encodedStrings[5]);
				break;
		}

		return result;
	}

	private static String decodeChars(char[] s)
	{
		String linjTmp = null;

		int j = 0;
		for (int i = 0, l = s.length; l > i; i++)
		{
			switch (i % 5)
			{
			case 0:
				j = 31;
				break;
			case 1:
				j = 38;
				break;
			case 2:
				j = 95;
				break;
			case 3:
				j = 17;
				break;
			default:
				j = 58;
			}
			s[i] ^= j;
		}

		linjTmp = new String(s).intern();

		return linjTmp;
	}

	private static char[] toCharBuffer(String input)
	{
		char[] ret = input.toCharArray();
		if (ret.length == 1)
			ret[0] ^= 0x3a;

		return ret;
	}

}
