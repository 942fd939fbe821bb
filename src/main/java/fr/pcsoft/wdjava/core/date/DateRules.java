/*
 * Keeps a static set of date matchers built from mask strings and reports whether any of them
 * accepts a date. addRule picks the matcher type from the mask length, matches tries each matcher
 * in turn, and checkDate first requires a valid date. computeCache separately fills cachedDates
 * with month/day pairs of Easter-based holidays for one year.
 */
package fr.pcsoft.wdjava.core.date;

import fr.pcsoft.wdjava.core.CoreUtils;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.core.types.WDDate;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;

public class DateRules
{
	private final static int	GOOD_FRIDAY	= 4;

	private final static int	EASTER	= 0;

	private final static int	ASCENSION	= 1;

	private final static int	WHIT_MONDAY	= 3;

	private final static int	EASTER_MONDAY	= 2;

	private final static String[] patterns;
	static {
		patterns = new String[]{
				xorDecode(toXorChars("")),
				xorDecode(toXorChars("")),
				xorDecode(toXorChars("")),
				xorDecode(toXorChars("")),
				xorDecode(toXorChars("")),
				xorDecode(toXorChars("")),
				xorDecode(toXorChars(""))};
	}

	/**
	 * One [month, day] row per holiday index, with GOOD_FRIDAY the largest. It is null until first
	 * computed and again after computeEaster returns null.
	 */
	private static short[][] cachedDates = null;

	static short[][] getCachedDates()
	{
		return cachedDates;
	}

	private static short cachedYear = -1;

	/**
	 * Created by the first addRule; while it is null, checkDate treats the rules as never
	 * configured.
	 */
	private static HashSet rules = null;

	/**
	 * Empties the set but keeps it non-null, so checkDate afterwards returns false instead of
	 * raising the unconfigured error.
	 */
	public synchronized static void clear()
	{
		if (rules != null)
		{
			rules.clear();
		}
	}

	/**
	 * Recomputes only when the year changes. Offsets from Easter are Good Friday −2, Easter Monday
	 * +1 (−2 then +3), Ascension +39 (+38 more) and Whit Monday +50 (+11 more).
	 */
	final static void computeCache(int year)
	{
		if (year != cachedYear)
		{
			short[] oEaster = DateUtils.computeEaster(year);
			if (oEaster != null)
			{
				if (cachedDates == null)
				{
					cachedDates = new short[GOOD_FRIDAY + 1][2];
				}
				cachedDates[EASTER][0] = oEaster[1];
				cachedDates[EASTER][1] = oEaster[2];
				// Days are added through the calendar, so offsets that cross a month end still
				// give the right month and day.
				GregorianCalendar g = CoreUtils.newGregorianCalendar();
				g.set(year, DateUtils.previousIndex(oEaster[1]), oEaster[2]);
				g.add(Calendar.DAY_OF_YEAR, -2);
				cachedDates[GOOD_FRIDAY][0] = (short) DateUtils.nextIndex(g.get(Calendar.MONTH));
				cachedDates[GOOD_FRIDAY][1] = (short) g.get(Calendar.DAY_OF_MONTH);
				g.add(Calendar.DAY_OF_YEAR, +3);
				cachedDates[EASTER_MONDAY][0] = (short) DateUtils.nextIndex(g.get(Calendar.MONTH));
				cachedDates[EASTER_MONDAY][1] = (short) g.get(Calendar.DAY_OF_MONTH);
				g.add(Calendar.DAY_OF_YEAR, +38);
				cachedDates[ASCENSION][0] = (short) DateUtils.nextIndex(g.get(Calendar.MONTH));
				cachedDates[ASCENSION][1] = (short) g.get(Calendar.DAY_OF_MONTH);
				g.add(Calendar.DAY_OF_YEAR, +11);
				cachedDates[WHIT_MONDAY][0] = (short) DateUtils.nextIndex(g.get(Calendar.MONTH));
				cachedDates[WHIT_MONDAY][1] = (short) g.get(Calendar.DAY_OF_MONTH);
				cachedYear = (short) year;
			}
			else
			{
				cachedDates = null;
			}
		}
	}

	public final synchronized static void addRule(String mask)
	{
		int kind = EASTER_MONDAY;
		if (rules == null)
		{
			rules = new HashSet();
		}
		// The mask length selects the matcher, and masks of other lengths are ignored. For the
		// matcher classes shown, equality is by pattern, so adding the same mask twice leaves one
		// entry.
		switch (mask.length())
		{
			case 8 :
				rules.add(new DateSpecFilter(mask));
				break;
			case 6 :
				// month, week of month and weekday
				if (mask.matches(patterns[2]))
				{
					rules.add(new ThreeFieldDateRule(mask));
				}
				break;
			case 4 :
				// two-digit month followed by two-digit day
				rules.add(new MonthDayRule(mask));
				break;
			case 2 :
				// Each recognised two-character code becomes a cachedDates row index passed to
				// HolidayFilter; -1 marks an unknown code, which adds nothing.
				if (mask.equals(patterns[1]))
				{
					kind = EASTER;
				}
				else if (mask.equals(patterns[6]))
				{
					kind = EASTER_MONDAY;
				}
				else if (mask.equals(patterns[4]))
				{
					kind = ASCENSION;
				}
				else if (mask.equals(patterns[5]))
				{
					kind = WHIT_MONDAY;
				}
				else if (mask.equals(patterns[3]))
				{
					kind = GOOD_FRIDAY;
				}
				else
				{
					kind = -1;
				}
				if (kind >= 0)
				{
					rules.add(new HolidayFilter(mask, kind));
				}
				break;
			default :
				break;
		}
	}

	/**
	 * Returns on the first matcher that accepts the date; the HashSet's unspecified order does not
	 * change the boolean result.
	 */
	public synchronized static boolean matches(PackedDate packed)
	{
		if (rules != null)
		{
			for (Iterator matchers = rules.iterator(); matchers.hasNext();)
			{
				DateMatcher matcher = (DateMatcher) matchers.next();
				if (matcher.matches(packed))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * An invalid date gives false without consulting any rule. The error is raised only when no
	 * rule was ever added and messageError is set.
	 */
	public static boolean checkDate(WDDate d, boolean messageError)
	{
		boolean result = false;
		if (rules == null)
		{
			if (messageError)
			{
				WDErreurManager.raiseError(MessageBundles.formatMessageNoArgs(patterns[0]));
			}
		}
		else
		{
			result = d.isValid();
			if (result)
			{
				PackedDate packed = new PackedDate(d);
				result = matches(packed);
			}
		}
		return result;
	}

	/**
	 * XORs each character in place with a key that repeats every five positions, then returns the
	 * interned string.
	 */
	private static String xorDecode(char[] data)
	{
		int count = data.length;
		for (int i = 0; count > i; ++i)
		{
			int mask;
			switch (i % 5)
			{
				case 0 :
					mask = 118;
					break;
				case 1 :
					mask = 93;
					break;
				case 2 :
					mask = 99;
					break;
				case 3 :
					mask = 112;
					break;
				case 4 :
				default :
					mask = 42;
					break;
			}
			data[i] = (char) (mask ^ data[i]);
		}
		return new String(data).intern();
	}

	/**
	 * A single-character input is XORed with 42 once here before xorDecode; longer inputs pass
	 * through unchanged.
	 */
	private static char[] toXorChars(String value)
	{
		char[] cars = value.toCharArray();
		if (cars.length == 1)
		{
			cars[0] = (char) (cars[0] ^ 42);
		}
		return cars;
	}

}
