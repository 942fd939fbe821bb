/*
 * Packs a date into one long: day in bits 0–7, month 8–15, year 16–31, weekday 32–39 and week of
 * month 40–47. Equality, hashing and ordering use only year, month and day, so dates that differ
 * only in the derived fields are equal.
 */
package fr.pcsoft.wdjava.core.date;

import fr.pcsoft.wdjava.core.CoreUtils;
import fr.pcsoft.wdjava.core.types.WDDate;

import java.util.Calendar;

public class PackedDate implements Comparable
{
	private long packed = 0;

	private PackedDate(final byte day, final byte month, final short year)
	{
		// Evaluated in int arithmetic, so only the low 32 bits are set here; the public
		// constructors OR in weekday and week afterwards.
		packed = (day) | (month & 0xFF) << 8 | (year & 0xFFFF) << 16;
	}

	public PackedDate(final WDDate d)
	{
		this((byte) d.getDay(), (byte) d.getMonth(), (short) d.getYear());
		// Week of month is ceil(day / 7): days 1–7 give 1, day 15 gives 3, and days 29–31 give 5.
		byte week = (byte) (Math.ceil(d.getDay() / 7d));
		packed = packed | ((long) (d.getDayOfWeek() & 0xFF) << 32) | (long) (week & 0xFF) << 40;
	}

	public PackedDate(Calendar c)
	{
		int day = c.get(Calendar.DAY_OF_MONTH);
		// Calendar's month and day-of-week values are converted through DateUtils before packing.
		packed = day | ((DateUtils.nextIndex(c.get(Calendar.MONTH)) & 0xFF) << 8) | (c.get(Calendar.YEAR) & 0xFFFF) << 16
				| ((long) (DateUtils.toIsoDayOfWeek(c.get(Calendar.DAY_OF_WEEK)) & 0xFF) << 32) | ((long) ((byte) (Math.ceil(day / 7d)) & 0xFF) << 40);
	}

	/**
	 * Produces eight characters: a four-digit year, then a two-digit month and a two-digit day,
	 * each left-padded with zeros.
	 */
	public String toKey()
	{
		StringBuffer key = new StringBuffer(8).append(CoreUtils.padLeftZeros(getYear(), 4));
		key.append(CoreUtils.padLeftZeros(getMonth(), 2));
		key.append(CoreUtils.padLeftZeros(getDay(), 2));
		return key.toString();
	}

	public boolean sameDateAs(PackedDate date)
	{
		return date != null && getDay() == date.getDay() && getMonth() == date.getMonth()
				&& getYear() == date.getYear();
	}

	public boolean isAfter(PackedDate date)
	{
		short year = getYear();
		byte month = getMonth();
		return year > date.getYear()
				|| ((year == date.getYear()) && (month > date.getMonth() || ((month == date.getMonth())
						&& getDay() > date.getDay())));
	}

	/**
	 * Returns 1 when this date is later, 0 for the same day and -1 otherwise. compareTo throws
	 * ClassCastException for any other argument type.
	 */
	public int compareDates(PackedDate date)
	{
		return isAfter(date) ? 1 : (sameDateAs(date) ? 0 : -1);
	}

	@Override
	public int compareTo(Object date)
	{
		return compareDates((PackedDate) date);
	}

	public final short getYear()
	{
		return (short) (0xFFFF & (packed >> 16));
	}

	public final byte getWeekOfMonth()
	{
		return (byte) (0xFF & (packed >> 40));
	}

	public final byte getMonth()
	{
		return (byte) (0xFF & (packed >> 8));
	}

	public final byte getWeekday()
	{
		return (byte) (0xFF & (packed >> 32));
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof PackedDate ? sameDateAs((PackedDate) obj) : super.equals(obj);
	}

	public final byte getDay()
	{
		return (byte) (0xFF & packed);
	}

	@Override
	public int hashCode()
	{
		return (getYear() & 0xFFFF) << 16 | (getMonth() & 0xFF) << 8 | (getDay() & 0xFF);
	}

	@Override
	public String toString()
	{
		StringBuffer str = new StringBuffer();
		str.append(getDay());
		str.append("/"); //$NON-NLS-1$
		str.append(getMonth());
		str.append("/"); //$NON-NLS-1$
		str.append(getYear());
		return str.toString();
	}
}
