/*
 * Tests the static language, locale and code-page tables of CharsetMapper, and its current charset
 * name, which a refused name must leave unchanged.
 */
package fr.pcsoft.wdjava.core.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import fr.pcsoft.wdjava.exception.CharsetException;

import java.util.Locale;

import org.junit.Test;

public class CharsetMapperTest {
    @Test
    public void languageAndCodePageTables() {
        assertEquals(134, CharsetMapper.getCodePageForLanguage(4));
        assertEquals(5, CharsetMapper.getLanguageIndex(12, 0));
        assertEquals(Locale.GERMAN, CharsetMapper.getLocale(7, 0));
        // A language number missing from the table falls back to Locale.UK instead of failing.
        assertEquals(Locale.UK, CharsetMapper.getLocale(999, 0));
        assertEquals(12, CharsetMapper.getLanguage(Locale.FRENCH));
        assertEquals(9, CharsetMapper.getLanguage(Locale.US));
        assertEquals(0x7F, CharsetMapper.getCodePage("UTF-8"));
        assertEquals(0, CharsetMapper.getCodePage(""));
        // Code page 0xFF maps back to whatever charset name is current.
        assertEquals(CharsetMapper.getCharsetName(), CharsetMapper.getCharsetForCodePage(0xFF));
    }

    @Test
    public void anUnsupportedCharsetIsRefused() throws Exception {
        // The current name is static state shared by every test in the JVM, so it is saved here
        // and put back at the end.
        String before = CharsetMapper.getCharsetName();
        try {
            CharsetMapper.setCharsetName("no-such-cs");
            fail();
        } catch (CharsetException expected) {
        }
        // The refused name threw a CharsetException and did not replace the saved one.
        assertEquals(before, CharsetMapper.getCharsetName());
        CharsetMapper.setCharsetName("ISO-8859-1");
        assertEquals("ISO-8859-1", CharsetMapper.getCharsetName());
        CharsetMapper.setCharsetName(before);
    }
}
