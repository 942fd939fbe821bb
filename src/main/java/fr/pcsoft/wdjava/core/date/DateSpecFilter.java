/*
 * Matches a date when its year, month and day equal the numbers parsed from characters 0–3, 4–5
 * and 6–7 of the pattern.
 */
package fr.pcsoft.wdjava.core.date;

import fr.pcsoft.wdjava.core.CoreUtils;

final class DateSpecFilter extends DateMatcher {
	
	DateSpecFilter(final String pattern){
		super(pattern);
	}
	
	@Override
	public boolean matches(final PackedDate date) {
		// The pattern must hold at least eight characters or substring throws, and it is parsed
		// again on every call.
		return date.getYear() == CoreUtils.stringToInt(pattern.substring(0, 4)) && date.getMonth() == CoreUtils.stringToInt(pattern.substring(4, 6)) && date.getDay() == CoreUtils.stringToInt(pattern.substring(6, 8));
	}
}
