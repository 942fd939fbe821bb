/*
 * Matches a date whose month and day equal the holidayIndex row of DateRules' cached table for
 * that date's year. It returns false when no table is cached.
 */
package fr.pcsoft.wdjava.core.date;

final class HolidayFilter extends DateMatcher {

	final int holidayIndex;

	HolidayFilter(final String pattern, final int idx) {
		super(pattern);
		holidayIndex = idx;
	}

	public boolean matches(final PackedDate date) {
		boolean match = true;
		// computeCache must run first so that the cached table belongs to this date's year.
		DateRules.computeCache(date.getYear());
		if (DateRules.getCachedDates() != null) {
			if (date.getMonth() != DateRules.getCachedDates()[holidayIndex][0] || date.getDay() != DateRules.getCachedDates()[holidayIndex][1])
				match = false;
		} else
			match = false;
		return match;
	}

}
