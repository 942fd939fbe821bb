/*
 * Tests that WDErreurManager records the last error text, which erreurInfo and getDerniereErreur
 * read back, and that the raise calls throw while the report and warning calls do not.
 */
package fr.pcsoft.wdjava.core.erreur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import fr.pcsoft.wdjava.api.WDAPIVM;

import org.junit.Test;

public class WDErreurManagerTest {
    @Test
    public void raiseRecordsTheTextThatErreurInfoGivesAndThrows() {
        try {
            // raiseError both throws and records the text. The record outlives the catch, so
            // erreurInfo still returns "x" afterwards.
            WDErreurManager.raiseError("x");
            fail();
        } catch (WDException e) {
            assertEquals("x", e.getMessage());
        }
        assertEquals("x", WDAPIVM.erreurInfo().getString());
    }

    @Test
    public void messagesAndDetailAreJoinedOnePerLine() {
        try {
            // Empty messages are skipped, and the remaining messages come first and the detail
            // last, one per line: "a\nb\ndetail".
            WDErreurManager.raiseError("detail", new String[] { "a", "", "b" });
            fail();
        } catch (WDException e) {
            assertEquals("a\nb\ndetail", e.getMessage());
        }
        try {
            // With both leading arguments empty, only the detail "seul" is recorded.
            WDErreurManager.declencherErreurAvecDetail("", "", "seul");
            fail();
        } catch (WDException e) {
            assertEquals("seul", WDErreurManager.getDerniereErreur());
        }
    }

    @Test
    public void reportRecordsWithoutThrowing() {
        // The report and warning calls record their text without throwing, and each call replaces
        // the previously recorded text.
        WDErreurManager.reportError("z");
        assertEquals("z", WDErreurManager.getDerniereErreur());
        WDErreurManager.raiseWarning(new String[] { "w" });
        assertEquals("w", WDErreurManager.getDerniereErreur());
    }
}
