/*
 * Tests the static DateUtils helpers on WDDate, WDHeure and WDDateHeure values: month ends, week
 * bounds, differences, Easter, formatting, time-zone offsets and signed durations. The time-zone
 * test changes the JVM default zone and restores it in a finally block.
 */
package fr.pcsoft.wdjava.core.date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;

import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDHeure;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class DateUtilsTest {
    @Test
    public void monthAndLeapYearEnds() {
        // February ends on the 29th in leap year 2024 and on the 28th in 2023.
        assertEquals("20240229", DateUtils.lastDayOfMonth(2024, 2).getString());
        assertEquals("20230228", DateUtils.lastDayOfMonth(2023, 2).getString());
        assertEquals("20241231", DateUtils.lastDayOfMonth(2024, 12).getString());
        assertEquals("20240401", DateUtils.firstDayOfMonth(2024, 4).getString());
        // 2024 is a leap year, so January 1 2024 to January 1 2025 spans 366 days.
        assertEquals(366, DateUtils.daysBetween(new WDDate("20240101"), new WDDate("20250101")));
        assertEquals("20240430", DateUtils.toLastDay(new WDDate("20240410")).getString());
        try {
            // Month 13 raises a WDException instead of rolling over into the next year.
            DateUtils.lastDayOfMonth(2024, 13);
            fail();
        } catch (WDException expected) {
        }
    }

    @Test
    public void weekBoundsLeaveTheGivenDateAlone() {
        WDDate wednesday = new WDDate("20240103");
        // Wednesday 2024-01-03 gives Monday 01-01 and Sunday 01-07. Sunday 2023-12-31 is its own
        // week end, so weeks run from Monday to Sunday.
        WDDate start = DateUtils.startOfWeek(wednesday);
        assertEquals("20240101", start.getString());
        assertEquals("20240107", DateUtils.endOfWeek(wednesday).getString());
        assertEquals("20231231", DateUtils.endOfWeek(new WDDate("20231231")).getString());
        // The week bounds are new objects, and the date passed in keeps its value.
        assertEquals("20240103", wednesday.getString());
        assertNotSame(wednesday, start);
    }

    @Test
    public void differenceBorrowsTheDaysOfTheMonthBeforeTheEnd() {
        // From 2023-01-01 to 2024-03-04 is 1 year, 2 months and 3 days. Each part is written as
        // two digits: 00 01 02 03.
        assertEquals("00010203", DateUtils.formatDateDifference(new WDDate("20230101"), new WDDate("20240304")));
        // end day before start day: February has 29 days in 2024, then 28 again in 2023
        assertEquals("00000124", DateUtils.formatDateDifference(new WDDate("20240115"), new WDDate("20240310")));
        // From January 15 to March 10 is one whole month, and the borrowed February gives 28 − 15
        // + 10 = 23 days in 2023, against 24 in 2024.
        assertEquals("00000123", DateUtils.formatDateDifference(new WDDate("20230115"), new WDDate("20230310")));
        // An end before the start gives an empty result, and so does an impossible start such as
        // February 30.
        assertEquals("", DateUtils.formatDateDifference(new WDDate("20240310"), new WDDate("20240115")));
        assertEquals("", DateUtils.formatDateDifference(new WDDate("20240230"), new WDDate("20240310")));
    }

    @Test
    public void easterAndDayIndexes() {
        // The result is the year, month and day as shorts: Easter 2025 is April 20.
        assertArrayEquals(new short[] { 2025, 4, 20 }, DateUtils.computeEaster(2025));
        assertEquals("", DateUtils.getEasterDateString(1583));
        // Calendar.SUNDAY becomes 7 on the ISO scale, where Monday is 1.
        assertEquals(7, DateUtils.toIsoDayOfWeek(Calendar.SUNDAY));
        assertEquals(7, DateUtils.mapDayOfWeek(6));
    }

    @Test
    public void formattingWithTheHiddenPatternsEmpty() {
        assertEquals("15/2024", DateUtils.formatDate(new WDDate("20240115"), "DD/YYYY"));
        // The pattern AAAAMMJJ marks where MM sits in the date text, so "01" is taken from its
        // fifth and sixth characters.
        assertEquals("01", DateUtils.extractField("20240115", "AAAAMMJJ", "MM"));
        WDHeure t = new WDHeure("134502");
        // With these patterns the time is not substituted: an empty pattern gives an empty result,
        // and "HH:MM" comes back unchanged.
        assertEquals("", DateUtils.formatTime(t, ""));
        assertEquals("HH:MM", DateUtils.formatTime(t, "HH:MM"));
    }

    @Test
    public void timeZoneOffsetsAreThoseOfTheGivenTime() {
        // The default zone is global to the JVM, so it is saved and restored in finally even if an
        // assertion fails.
        TimeZone before = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        try {
            TimeZone utc = TimeZone.getTimeZone("UTC");
            long january = 1705320000000L, july = 1721044800000L;
            // Paris is one hour ahead of UTC in winter and two in summer. The remove call
            // subtracts the offset that holds at the given instant, and the add call adds it.
            assertEquals(january - 3600000, DateUtils.removeTimezoneOffset(january, utc));
            assertEquals(july - 7200000, DateUtils.removeTimezoneOffset(july, utc));
            assertEquals(january + 3600000, DateUtils.addTimezoneOffset(january, utc));
            assertEquals(july + 7200000, DateUtils.addTimezoneOffset(july, utc));
        } finally {
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void durationBetweenTwoDateTimes() {
        WDDateHeure from = new WDDateHeure("20240228230000000");
        WDDateHeure to = new WDDateHeure("20240301013005250");
        // From 23:00 on February 28 to 01:30:05.250 on March 1, leap day included, is 1 day 2 h 30
        // min 5 s 250 ms. It is written as a sign, 7 digits of days, then hours, minutes, seconds
        // and hundredths: 0000001 02 30 05 25.
        assertEquals("+000000102300525", DateUtils.formatDurationBetween(from, to));
        // Swapping the bounds flips only the sign.
        assertEquals("-000000102300525", DateUtils.formatDurationBetween(to, from));
    }
}
