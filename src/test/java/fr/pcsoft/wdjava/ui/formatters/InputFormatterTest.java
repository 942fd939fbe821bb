/*
 * Checks InputFormatter, which filters text typed into a TextValueField according to a numeric
 * mode chosen at construction. layout takes the field, the inserted text and two int bounds. It
 * returns the text to insert, or INVALID_VALUE, and leaves the resulting cursor positions to read
 * back through getHeight and getLineCount, where -1 means unchanged. applySecondaryFilter
 * reformats a whole value, and matchesPrimary and matchesSecondary test a value against the mode's
 * two patterns. Champ is the stub field shared with the date editor tests.
 */
package fr.pcsoft.wdjava.ui.formatters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.ui.champs.TextValueField;

import org.junit.Test;

public class InputFormatterTest {
    /** A field showing a text with a selection; keeps the internal value it is given. */
    static class Champ implements TextValueField {
        String texte; int debut; int fin; String valeur = "";
        Champ(String texte, int debut, int fin) { this.texte = texte; this.debut = debut; this.fin = fin; }
        public String getTexteAffiche() { return texte; }
        public int getDebutSelection() { return debut; }
        public int getFinSelection() { return fin; }
        public void modifValeurInterne(String v) { valeur = v; }
        public String getString() { return valeur; }
    }

    @Test
    public void typedTextIsFilteredByTheMode() {
        InputFormatter f = new InputFormatter();
        // Mode 0 lets the text through unchanged and leaves both cursor values at -1.
        assertEquals("x", f.layout(new Champ("ab", 2, 2), "x", 2, 0, null));
        assertEquals(-1, f.getHeight());
        assertEquals(-1, f.getLineCount());
        // Mode 1 capitalises the first letter only when typing into an empty field, and the same
        // word typed after existing text at position 3 stays in lower case.
        assertEquals("Hello", new InputFormatter(1).layout(new Champ("", 0, 0), "hello", 0, 0, null));
        assertEquals("hello", new InputFormatter(1).layout(new Champ("abc", 3, 3), "hello", 3, 0, null));
        assertEquals("ABC", new InputFormatter(2).layout(new Champ("", 0, 0), "abc", 0, 0, null));
        // Mode 3 lowercases, where mode 2 above uppercases.
        assertEquals("abc", new InputFormatter(3).applySecondaryFilter("ABC", 0, null));
        // In mode 18, layout passes digits and letters as typed, but layoutWithFlags with the
        // first flag true uppercases them, and it accepts a null field.
        InputFormatter date = new InputFormatter(18);
        assertEquals("1a", date.layout(new Champ("", 0, 0), "1a", 0, 0, null));
        assertEquals("ABC", date.layoutWithFlags(null, "abc", 0, 0, true, false, null));
    }

    @Test
    public void modesOutsideTheTableFallBackToModeZero() {
        // -1 and 64 both lie outside the mode table, so each falls back to mode 0, with no length
        // limit, an empty error message and a pattern that accepts anything.
        for (int mode : new int[] { -1, 64 }) {
            InputFormatter f = new InputFormatter(mode);
            assertEquals(0, f.getMode());
            assertEquals(-1, f.getMaxLength());
            assertEquals("", f.getErrorMessage());
            assertTrue(f.matchesPrimary("anything"));
        }
    }

    @Test
    public void phoneNumbersAreGroupedByPairs() {
        InputFormatter f = new InputFormatter(21);
        // Mode 21 groups the digits in pairs with dots, so ten digits become five pairs and 14
        // characters, while getLastInput keeps the raw input.
        assertEquals("06.12.34.56.78", f.applySecondaryFilter("0612345678", 0, null));
        assertEquals("0612345678", f.getLastInput());
        // 1-23 comes out as 1.23, and the empty string stays empty.
        assertEquals("1.23", f.applySecondaryFilter("1-23", 0, null));
        assertEquals("", f.applySecondaryFilter("", 0, null));
        // A digit typed after a digit at the end moves the cursor past the dot it adds.
        f.layout(new Champ("12", 2, 2), "3", 2, 0, null);
        // Typing 3 at the end of 12 gives 12.3, so both cursor values land at 4, after the added
        // dot.
        assertEquals(4, f.getHeight());
        assertEquals(4, f.getLineCount());
        // With the selection running from 0 to 2 the cursor is left alone (-1), and the maximum
        // length is 14, ten digits plus four dots.
        f.layout(new Champ("12", 0, 2), "3", 2, 0, null);
        assertEquals(-1, f.getHeight());
        assertEquals(14, f.getMaxLength());
    }

    @Test
    public void otherFormattingFilters() {
        // Mode 25 splits fourteen digits into three groups of three and a last group of five.
        assertEquals("123 456 789 01234", new InputFormatter(25).applySecondaryFilter("12345678901234", 0, null));
        // Mode 30 trims the outer spaces but keeps the inner one.
        assertEquals("a b", new InputFormatter(30).applySecondaryFilter(" a b ", 0, null));
        InputFormatter blocs = new InputFormatter(61);
        // In mode 61, typing 5 after 12 34 adds a separator and the digit, so the cursor ends at 7
        // and the field counts as full.
        blocs.layout(new Champ("12 34", 5, 5), "5", 5, 0, null);
        assertEquals(7, blocs.getHeight());
        assertTrue(blocs.isFull());
    }

    @Test
    public void textThatDoesNotMatchThePatternIsRefused() {
        InputFormatter f = new InputFormatter(11);
        // Mode 11 refuses a lone digit with INVALID_VALUE, and its length limit is 13 characters.
        assertEquals(InputFormatter.INVALID_VALUE, f.layout(new Champ("", 0, 0), "1", 0, 0, null));
        assertEquals(13, f.getMaxLength());
        // The primary pattern accepts empty text but not a letter, while the secondary one accepts
        // a letter, which mode 22's secondary pattern does not.
        assertTrue(f.matchesPrimary(""));
        assertFalse(f.matchesPrimary("a"));
        assertTrue(f.matchesSecondary("a"));
        assertFalse(new InputFormatter(22).matchesSecondary("a"));
        // reset keeps the mode but clears the error message to null, and afterwards the primary
        // check and layout accept the input they refused before.
        f.reset();
        assertNull(f.getErrorMessage());
        assertEquals(11, f.getMode());
        assertTrue(f.matchesPrimary("a"));
        assertEquals("1", f.layout(new Champ("", 0, 0), "1", 0, 0, null));
    }
}
