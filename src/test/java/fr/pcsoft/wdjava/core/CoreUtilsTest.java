package fr.pcsoft.wdjava.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.types.WDDuree;

import java.util.GregorianCalendar;

import org.junit.Test;

public class CoreUtilsTest {
    @Test
    public void textToNumberIsLenient() {
        assertEquals(17, CoreUtils.stringToInt("17"));
        assertEquals(-4, CoreUtils.stringToInt(" -4 "));
        assertEquals(0, CoreUtils.stringToInt(""));
        assertEquals(0, CoreUtils.stringToInt("x"));
        assertEquals(0, CoreUtils.stringToInt(null));
        assertEquals(1, CoreUtils.stringToInt("1.5"));
        assertEquals(9000000000L, CoreUtils.stringToLong("9000000000"));
        assertEquals(1.5, CoreUtils.stringToDouble("1.5"), 0);
        assertTrue(CoreUtils.stringToBoolean("2"));
        assertFalse(CoreUtils.stringToBoolean("faux"));
    }

    @Test
    public void padsWithZerosUpToTheWidthOnly() {
        assertEquals("007", CoreUtils.padLeftZeros(7, 3));
        assertEquals("1234", CoreUtils.padLeftZeros(1234, 2));
    }

    @Test
    public void datesAreWrittenDateFirst() {
        java.util.Date d = new GregorianCalendar(2024, 2, 5, 13, 4, 5).getTime();
        assertEquals("20240305", CoreUtils.toDateString(d));
        assertEquals("20240305130405000", CoreUtils.toDateTimeString(d));
    }

    @Test
    public void durationIsReadBackFromItsSignedDigits() {
        // as DateUtils.formatDurationBetween writes it: sign, days, hours, minutes, seconds, hundredths
        WDDuree d = CoreUtils.parseDuration("-000000203040506", "");
        assertTrue(d.isNegative());
        assertEquals(-((((2 * 24 + 3) * 60 + 4) * 60 + 5) * 1000L + 60), d.getDuree());
        assertEquals(90061000L, CoreUtils.parseDuration("+000000101010100", "").getDuree());
    }

    @Test
    public void binaryTextRoundTripsThroughBase64() {
        String binaire = "\u0000\u00ff\u0080a";
        assertEquals("AP+AYQ==", CoreUtils.encode(binaire));
        assertEquals(binaire, CoreUtils.decode(CoreUtils.encode(binaire)));
    }
}
