/*
 * Tests RelativeDateFormatter, which turns a yyyyMMdd date into text from a template that the
 * current project gives for how far the date lies from today. In the first test, a project
 * subclass answers getFormatMasqueDureeRelative with R, the template index and the two
 * placeholders. Each result therefore shows which index was chosen and what filled %1 and %2. With
 * the application's own project current, the input comes back unchanged.
 */
package fr.pcsoft.wdjava.ui.formatters;

import static org.junit.Assert.assertEquals;

import com.rendatro.pidroid.wdgen.GWDPpiDroid;

import fr.pcsoft.wdjava.core.application.ProjetMinimal;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RelativeDateFormatterTest {
    /**
     * Returns today's date moved by n units of a Calendar field and then by a number of days,
     * formatted as yyyyMMdd like the formatter's input.
     */
    private static String jour(int champ, int n, int jours) {
        Calendar c = Calendar.getInstance();
        c.add(champ, n);
        c.add(Calendar.DAY_OF_MONTH, jours);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    /**
     * Makes the application's static project current again before and after every test, so a
     * project created inside one test does not stay current for the next.
     */
    @Before
    @After
    public void theAppsProject() throws Exception {
        ProjetMinimal.rendreCourant(GWDPpiDroid.ms_Project);
    }

    @Test
    public void theProjectTemplateIsChosenByTheDistanceToToday() {
        // Constructing this subclass is enough for the formatter to draw its templates from it,
        // and no reference to it is kept.
        new GWDPpiDroid() {
            @Override
            public String getFormatMasqueDureeRelative(int i) {
                return "R" + i + ":%1:%2";
            }
        };
        RelativeDateFormatter f = new RelativeDateFormatter();
        int d = Calendar.DAY_OF_MONTH, m = Calendar.MONTH;
        // Today uses index 23 and leaves the placeholders unfilled, yesterday uses 7 and tomorrow
        // 15.
        assertEquals("R23:%1:%2", f.formatRelativeDate(jour(d, 0, 0)));
        assertEquals("R7:0:0", f.formatRelativeDate(jour(d, -1, 0)));
        assertEquals("R15:0:0", f.formatRelativeDate(jour(d, 1, 0)));
        // A week back or ahead gives 5 and 17 and a month gives 3 and 19, with %2 holding whole
        // months, while three years gives 0 and 22 with %1 at 3.
        assertEquals("R5:0:0", f.formatRelativeDate(jour(d, -7, 0)));
        assertEquals("R17:0:0", f.formatRelativeDate(jour(d, 7, 0)));
        assertEquals("R3:0:1", f.formatRelativeDate(jour(m, -1, 0)));
        assertEquals("R19:0:1", f.formatRelativeDate(jour(m, 1, 0)));
        // Whole months are counted only once the day of the month is reached.
        assertEquals(":0:0", f.formatRelativeDate(jour(m, -1, 1)).substring(2));
        assertEquals(":0:1", f.formatRelativeDate(jour(m, -1, -1)).substring(2));
        // substring(3) skips the two-digit index used for future dates, which these lines do not
        // check.
        assertEquals(":0:0", f.formatRelativeDate(jour(m, 1, -1)).substring(3));
        assertEquals(":0:1", f.formatRelativeDate(jour(m, 1, 1)).substring(3));
        assertEquals("R0:3:0", f.formatRelativeDate(jour(Calendar.YEAR, -3, 0)));
        assertEquals("R22:3:0", f.formatRelativeDate(jour(Calendar.YEAR, 3, 0)));
    }

    @Test
    public void withoutTemplatesTheTextStays() {
        RelativeDateFormatter f = new RelativeDateFormatter();
        // Text that is not a date passes through unchanged.
        assertEquals("abc", f.formatRelativeDate("abc"));
        String hier = jour(Calendar.DAY_OF_MONTH, -1, 0);
        assertEquals(hier, f.formatRelativeDate(hier));
        assertEquals("", f.getRelativeFormat(23));
    }
}
