// Small stand-in for the kobjects library that ksoap2 brings, written from the project's callers (fr.pcsoft.wdjava.ws):
// reads an ISO 8601 date, time or date and time.
package org.kobjects.isodate;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IsoDate
{
	public static final int DATE = 1;
	public static final int TIME = 2;
	public static final int DATE_TIME = 3;

	private static final Pattern FORMAT = Pattern.compile(
		"(?:(\\d{4})-(\\d\\d)-(\\d\\d))?(T)?(?:(\\d\\d):(\\d\\d):(\\d\\d)(?:\\.(\\d{1,9}))?)?(Z|[+-]\\d\\d:\\d\\d)?");

	/** Reads yyyy-MM-dd (DATE), HH:mm:ss[.fff] (TIME) or both joined by T (DATE_TIME), each with an optional zone (UTC when none). */
	public static Date stringToDate(String text, int type)
	{
		Matcher m = FORMAT.matcher(text);
		boolean valid = m.matches();
		boolean date = valid && m.group(1) != null;
		boolean time = valid && m.group(5) != null;
		if (!valid || date != ((type & DATE) != 0) || time != ((type & TIME) != 0) || (m.group(4) != null) != (date && time))
		{
			throw new IllegalArgumentException(text);
		}
		Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		calendar.clear();
		calendar.setLenient(false);
		if (date)
		{
			calendar.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)));
		}
		if (time)
		{
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(5)));
			calendar.set(Calendar.MINUTE, Integer.parseInt(m.group(6)));
			calendar.set(Calendar.SECOND, Integer.parseInt(m.group(7)));
			calendar.set(Calendar.MILLISECOND, m.group(8) == null ? 0 : Integer.parseInt((m.group(8) + "00").substring(0, 3)));
		}
		long millis;
		try
		{
			millis = calendar.getTimeInMillis();
		}
		catch (IllegalArgumentException e)
		{
			throw new IllegalArgumentException(text, e);
		}
		String zone = m.group(9);
		if (zone != null && !zone.equals("Z"))
		{
			int minutes = Integer.parseInt(zone.substring(1, 3)) * 60 + Integer.parseInt(zone.substring(4));
			millis -= (zone.charAt(0) == '-' ? -minutes : minutes) * 60000L;
		}
		return new Date(millis);
	}
}
