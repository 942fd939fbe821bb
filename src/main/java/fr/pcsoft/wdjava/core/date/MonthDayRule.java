/*
 * Matches when the month equals mask characters 0–1 and the day equals characters 2–3, parsed on
 * each call.
 */
package fr.pcsoft.wdjava.core.date;

import fr.pcsoft.wdjava.core.CoreUtils;

final class MonthDayRule extends DateMatcher
{

	MonthDayRule(String pattern)
	{
		super(pattern);
	}

	public boolean matches(PackedDate date)
	{
		return date.getMonth() == CoreUtils.stringToInt(pattern.substring(0, 2))
				&& date.getDay() == CoreUtils.stringToInt(pattern.substring(2, 4));
	}

}
