/*
 * Tests the text helpers of StringUtils: literal and case-aware replacement, character mapping,
 * numbered arguments, padding, truncation, splitting, and a byte round trip.
 */
package fr.pcsoft.wdjava.core.date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {
    @Test
    public void replaceLeavesTheTextWhenTheSearchIsEmpty() {
        // An empty replacement deletes each match, while an empty search string returns the text
        // unchanged.
        assertEquals("abc", StringUtils.replace("a-b-c", "-", ""));
        assertEquals("abc", StringUtils.replace("abc", "", "x"));
        // With the flag true, case is ignored, so both "aBc" and "Abc" are replaced. "$1" is
        // inserted literally rather than read as a group reference.
        assertEquals("x$1x$1", StringUtils.replace("aBcAbc", "abc", "x$1", true));
        // With the flag false, only the lowercase "abc" is replaced.
        assertEquals("aBcx", StringUtils.replace("aBcabc", "abc", "x", false));
    }

    @Test
    public void replaceCharsMapsByPositionAndDropsUnmatched() {
        assertEquals("abc", StringUtils.replaceChars("abc", "", ""));
        // "." maps to the "," at the same position. The space has no partner in the replacement
        // set, so it is dropped.
        assertEquals("1,5", StringUtils.replaceChars("1.5 ", ". ", ","));
    }

    @Test
    public void formatSubstitutesNumberedArguments() {
        assertEquals("", StringUtils.format("", new String[] { "x" }));
        // "%10" is read as the tenth argument, "j", not as "%1" followed by "0".
        assertEquals("b-a-j", StringUtils.format("%2-%1-%10", new String[] { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j" }));
    }

    @Test
    public void paddingTruncatingAndSplitting() {
        // The pad text is repeated and cut to fill the missing width: 5 − 2 = 3 characters, "xyx".
        // An empty pad leaves the text as it is.
        assertEquals("xyxab", StringUtils.padLeft("ab", 5, "xy"));
        assertEquals("ab", StringUtils.padLeft("ab", 5, ""));
        assertEquals("abc", StringUtils.truncate("abcdef", 3));
        assertEquals("Mars", StringUtils.abbreviate("mars"));
        // CRLF separates the parts, and neither part keeps a stray CR or LF.
        assertArrayEquals(new String[] { "lundi", "mardi" }, StringUtils.split("lundi\r\nmardi"));
        assertTrue(StringUtils.isEmpty(null));
        assertEquals("\u00e9", StringUtils.fromBytes(StringUtils.toBytes("\u00e9")));
    }
}
