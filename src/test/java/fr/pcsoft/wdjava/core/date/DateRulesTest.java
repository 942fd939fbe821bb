/*
 * Tests date rules and holiday filters by checking every day of a year against them and collecting
 * the days that match as keys. DateRules keeps its rules in static state, so the rules are cleared
 * before each test.
 */
package fr.pcsoft.wdjava.core.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.types.WDDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class DateRulesTest {
    /**
     * Walks from January 1 while the calendar year is unchanged, packing each day into a
     * PackedDate. With a null matcher the global DateRules are asked; otherwise the given matcher
     * is asked.
     */
    private static List<String> matchingDays(DateMatcher m, int year) {
        List<String> days = new ArrayList<>();
        for (GregorianCalendar c = new GregorianCalendar(year, Calendar.JANUARY, 1); c.get(Calendar.YEAR) == year; c.add(Calendar.DAY_OF_YEAR, 1)) {
            PackedDate p = new PackedDate(c);
            if (m == null ? DateRules.matches(p) : m.matches(p))
                days.add(p.toKey());
        }
        return days;
    }

    /**
     * Without this, rules added by one test would still match in the next.
     */
    @Before
    public void clear() {
        DateRules.clear();
    }

    @Test
    public void aMonthDayRuleMatchesOneDayAYear() {
        // A four-digit month-day rule matches May 1 of any year, so 2025 yields exactly one day.
        DateRules.addRule("0501");
        assertEquals(List.of("20250501"), matchingDays(null, 2025));
        // An eight-digit rule matches only that exact date: 2024-12-25 matches, 2025-12-25 does
        // not, and the impossible month 13 never does.
        DateRules.addRule("20241225");
        assertTrue(DateRules.checkDate(new WDDate("20241225"), false));
        assertFalse(DateRules.checkDate(new WDDate("20251225"), false));
        assertFalse(DateRules.checkDate(new WDDate("20241325"), false));
        // Neither of these two rules adds a matching day in 2025, so the list stays the single May
        // 1.
        DateRules.addRule("05");
        DateRules.addRule("051300");
        assertEquals(List.of("20250501"), matchingDays(null, 2025));
    }

    @Test
    public void easterBasedHolidaysFollowEasterEachYear() {
        // Easter fell on March 31 in 2024 and April 20 in 2025. Filter index 0 gives Easter
        // Sunday, and indexes 4, 2, 1 and 3 give the days 2 before, 1 after, 39 after and 50
        // after.
        assertEquals(List.of("20240331"), matchingDays(new HolidayFilter("", 0), 2024));
        assertEquals(List.of("20240329"), matchingDays(new HolidayFilter("", 4), 2024));
        assertEquals(List.of("20250421"), matchingDays(new HolidayFilter("", 2), 2025));
        assertEquals(List.of("20250529"), matchingDays(new HolidayFilter("", 1), 2025));
        assertEquals(List.of("20250609"), matchingDays(new HolidayFilter("", 3), 2025));
    }

    @Test
    public void packedDateOfAWDDateMatchesTheCalendarOne() {
        PackedDate a = new PackedDate(new WDDate("20240115"));
        PackedDate b = new PackedDate(new GregorianCalendar(2024, Calendar.JANUARY, 15));
        assertEquals(b, a);
        assertEquals(b.getWeekday(), a.getWeekday());
        // January 15 2024 falls in week 3 of the month, counting days 1–7 and 8–14 as the first
        // two weeks.
        assertEquals(3, a.getWeekOfMonth());
        assertTrue(new PackedDate(new WDDate("20240116")).isAfter(a));
    }
}
