/*
 * Matches a six-character mask where characters 0–1 give the month, 3 the week of month and 5 the
 * weekday; characters 2 and 4 are never read.
 */
package fr.pcsoft.wdjava.core.date;

import fr.pcsoft.wdjava.core.CoreUtils;

final class ThreeFieldDateRule extends DateMatcher
{

	ThreeFieldDateRule(String pattern)
	{
		super(pattern);
	}

	public boolean matches(PackedDate date)
	{
		return date.getMonth() == CoreUtils.stringToInt(pattern.substring(0, 2))
				&& date.getWeekOfMonth() == CoreUtils.stringToInt(pattern.substring(3, 4))
				&& date.getWeekday() == CoreUtils.stringToInt(pattern.substring(5, 6));
	}
}
