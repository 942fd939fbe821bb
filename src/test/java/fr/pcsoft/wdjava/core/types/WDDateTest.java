/*
 * Tests the runtime date, time, date-time and duration values: day arithmetic, clamping of a day
 * past the month end, strict text parsing, millisecond fields, ordering and independent clones,
 * and duration parts that carry the sign.
 */
package fr.pcsoft.wdjava.core.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.EWDPropriete;

import org.junit.Test;

public class WDDateTest {
    @Test
    public void dayArithmeticCrossesMonthAndLeapYearEnds() {
        WDDate d = new WDDate("20240228");
        // Adding one day at a time crosses leap day February 29 and then reaches March 1.
        d.opIncProp(EWDPropriete.PROP_JOUR, new WDEntier(1));
        assertEquals("20240229", d.getString());
        d.opIncProp(EWDPropriete.PROP_JOUR, new WDEntier(1));
        assertEquals("20240301", d.getString());
        // From March 1 2024, going back 29 days of February and 31 of January reaches January 1,
        // and the 61st day back is December 31 2023.
        d.opDecProp(EWDPropriete.PROP_JOUR, new WDEntier(61));
        assertEquals("20231231", d.getString());
        // getInt counts days, so the two New Year's Days are 366 apart.
        assertEquals(366, new WDDate("20250101").getInt() - new WDDate("20240101").getInt());
    }

    @Test
    public void dayPastTheMonthEndGivesItsLastDayWhateverTheOrder() {
        WDDate d = new WDDate("20230115");
        d.setYear(2023);
        d.setMonth(2);
        // Day 31 in February 2023 is clamped to 28, but the requested 31 is kept. Changing the
        // year to 2024 then gives 29, and moving to March gives 31.
        d.setDay(31);
        assertEquals("20230228", d.getString());
        d.setYear(2024);
        assertEquals(29, d.getDay());
        d.setMonth(3);
        assertEquals(31, d.getDay());
        assertTrue(d.isValid());
    }

    @Test
    public void textIsReadStrictly() {
        // February 29 2023 does not exist, and a dashed, unpadded form is rejected rather than
        // parsed.
        assertFalse(new WDDate("20230229").isValid());
        assertFalse(new WDDate("2023-1-1").isValid());
        assertTrue(new WDDate("20240229").isLeapYear());
        // 1900 is divisible by 100 but not by 400, so it is not a leap year. 2000 is divisible by
        // 400, so it is.
        assertFalse(new WDDate("19000101").isLeapYear());
        assertTrue(new WDDate("20000101").isLeapYear());
    }

    @Test
    public void timeFieldsAndText() {
        WDHeure h = new WDHeure("134502");
        h.setMillisecond(70);
        // The milliseconds are written as three digits, so 70 becomes "070".
        assertEquals("134502070", h.getString());
        // getInt gives milliseconds since midnight: 49,502 s × 1000 + 70 = 49,502,070.
        assertEquals(((13 * 60 + 45) * 60 + 2) * 1000 + 70, h.getInt());
        assertFalse(new WDHeure("1x").isValid());
    }

    @Test
    public void dateTimeReadsADateAloneOrWithItsTime() {
        WDDateHeure a = new WDDateHeure("20240301");
        WDDateHeure b = new WDDateHeure("20240229235959500");
        assertTrue(a.isValid() && b.isValid());
        // A date given alone gets a midnight time of all zeros.
        assertEquals("20240301000000000", a.getString());
        assertTrue(a.compare(b) > 0);
        // From 23:59:59.500 to the next midnight is 500 ms, and the two values fall on consecutive
        // day numbers.
        assertEquals(500, a.getTimeInMillis() - b.getTimeInMillis());
        assertEquals(1, a.getDayNumber() - b.getDayNumber());
        assertEquals(b.getString(), new WDDateHeure(b.getTimeInMillis()).getString());
        assertFalse(new WDDateHeure("2024").isValid());
        // The clone is independent: setting its value leaves b unchanged.
        WDDateHeure c = (WDDateHeure) b.getClone();
        c.setValeur("20200101");
        assertEquals("20240229235959500", b.getString());
    }

    @Test
    public void durationPartsCarryItsSign() {
        // 26 h 3 min 4.567 s, negated.
        WDDuree d = new WDDuree(-((26 * 60 + 3) * 60 * 1000L + 4567));
        assertTrue(d.isNegative());
        // Every part carries the sign: 26 h becomes 1 day and 2 h, and 567 ms becomes 56
        // hundredths.
        assertEquals(-1, d.getDays());
        assertEquals(-2, d.getHours());
        assertEquals(-3, d.getMinutes());
        assertEquals(-4, d.getSeconds());
        assertEquals(-56, d.getHundredths());
        // Both the negative parts here and the positive parts below, each ending with −1, rebuild
        // the same negative total.
        WDDuree r = new WDDuree(d.getDays(), d.getHours(), d.getMinutes(), d.getSeconds(), d.getFraction(), -1);
        assertEquals(d.getDuree(), r.getDuree());
        assertEquals(d.getDuree(), new WDDuree(1, 2, 3, 4, 567, -1).getDuree());
    }
}
