/*
 * Exercises DateTimeEditor against the Champ stub field from InputFormatterTest. A value set from
 * text is parsed into a date and written to the field's internal value, and setTextAndFormat then
 * reformats text or clears the date when the text is too short. Editors built with true handle
 * dates and those built with false handle times. The other tests cover edit-mode names, the layout
 * path that reacts to typing and deletion and reports the selection through getHeight and
 * getLineCount, and how setText replaces the mask.
 */
package fr.pcsoft.wdjava.ui.formatters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import fr.pcsoft.wdjava.ui.formatters.InputFormatterTest.Champ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateTimeEditorTest {
    @Test
    public void aDateValueTurnsIntoTextAndBack() {
        Champ champ = new Champ("", 0, 0);
        DateTimeEditor editeur = new DateTimeEditor(champ, true);
        // Eight digits in yyyyMMdd form parse to 15 March 2024, with the month returned as 3, and
        // the same digits are written into the field's internal value.
        editeur.setValueFromText("20240315", false, null);
        assertEquals(2024, editeur.getDate().getYear());
        assertEquals(3, editeur.getDate().getMonth());
        assertEquals(15, editeur.getDate().getDay());
        assertEquals("20240315", champ.getString());
        assertEquals("20240315", editeur.setTextAndFormat(champ.getString(), false));
        // Six digits are not a full date, so the text comes back empty and the stored date is
        // cleared, which makes getDate return null afterwards.
        assertEquals("", editeur.setTextAndFormat("202403", false));
        assertNull(editeur.getDate());
    }

    @Test
    public void aTimeValueTurnsIntoTextAndBack() {
        Champ champ = new Champ("", 0, 0);
        // With false the editor handles a time, whose text is six digits in HHmmss form.
        DateTimeEditor editeur = new DateTimeEditor(champ, false);
        assertEquals("143005", editeur.setTextAndFormat("143005", false));
        // Two digits give the hour alone and the minutes and seconds are padded with zeros, so 14
        // becomes 140000, while a single digit is too short and yields the empty string.
        assertEquals("140000", editeur.setTextAndFormat("14", false));
        assertEquals("", editeur.setTextAndFormat("1", false));
    }

    @Test
    public void editModes() {
        // parseEditMode maps the empty name to mode 0 and dmy to mode 1, and getModeLabel(0) gives
        // the empty name back.
        assertEquals(0, DateTimeEditor.parseEditMode(""));
        assertEquals(1, DateTimeEditor.parseEditMode("dmy"));
        assertEquals("", DateTimeEditor.getModeLabel(0));
        Champ champ = new Champ("", 0, 0);
        DateTimeEditor editeur = new DateTimeEditor(champ, true);
        editeur.setEditMode("");
        // In mode 0 the value is read through the mask, which is empty here.
        assertEquals("", editeur.setTextAndFormat("20240315", false));
        assertNull(editeur.getDate());
    }

    @Test
    public void typingAndDeletingInTheField() {
        Champ champ = new Champ("20240315", 3, 5);
        DateTimeEditor editeur = new DateTimeEditor(champ, true);
        // The field shows the same eight digits with characters 3 to 5 selected, and the value is
        // loaded before layout runs.
        editeur.setValueFromText("20240315", false, null);
        // Outside any segment of the mask the field keeps its selection.
        editeur.layout(champ, "5", 0, 0, null);
        assertEquals(3, editeur.getHeight());
        assertEquals(5, editeur.getLineCount());
        // A deletion leaves no date.
        assertEquals("", editeur.layout(champ, "", 0, 2, null));
        assertEquals("", champ.getString());
        assertEquals(0, editeur.getHeight());
        // Once the date is gone, layoutWithFlags with both flags false returns null rather than
        // text.
        assertNull(editeur.layoutWithFlags(champ, "5", 0, 0, false, false, null));
    }

    @Test
    public void aNewMaskStartsAfresh() {
        Champ champ = new Champ("", 0, 0);
        DateTimeEditor editeur = new DateTimeEditor(champ, true);
        try {
            editeur.setText("YYYY"); // its hidden segment texts are empty: the template is shorter than the mask
            fail();
        }
        catch (StringIndexOutOfBoundsException e) {
        }
        // The four-letter year goes to the text and to the edit buffer.
        assertEquals("2024", editeur.setValueFromText("20240315", false, null));
        // setValueFromText returns the display text it stores, so getDisplayText gives the same
        // four characters.
        assertEquals("2024", editeur.getDisplayText());
        // A two-letter template replaces the mask and drops the previous display text.
        editeur.setText("ab");
        assertEquals("", editeur.getDisplayText());
    }
}
