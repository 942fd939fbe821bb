/*
 * Fixes the string, number and XML helpers on the kinds of replies the app cuts. A setPin reply is
 * reduced by two replacements to its bare value, and val reads a leading number or gives 0.
 * xmlExtraitChaine returns the nth element of a tag counted across the whole text, or empty text.
 * Every input is a plain WDChaineA made by s.
 */
package fr.pcsoft.wdjava.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier;

import org.junit.Test;

/** The string, number and XML functions on the replies that the app cuts. */
public class WDAPIChaineTest {
    private static WDObjet s(String t) {
        return new WDChaineA(t);
    }

    @Test
    public void setPinReplyIsCutToItsValue() {
        WDObjet r = s("setPinResponse{varRetour=1; }");
        // gauche takes the first 14 characters, exactly the length of setPinResponse.
        assertEquals("setPinResponse", WDAPIChaine.gauche(r, 14).getString());
        // Removing the suffix and then the prefix leaves "1".
        assertEquals("1", WDAPIChaine.remplace(WDAPIChaine.remplace(r, s("; }"), s("")), s("setPinResponse{varRetour="), s("")).getString());
        // Asking for 22 characters of an empty text gives empty text, and replacing an empty
        // pattern changes nothing.
        assertEquals("", WDAPIChaine.gauche(s(""), 22).getString());
        assertEquals("abc", WDAPIChaine.remplace(s("abc"), s(""), s("x")).getString());
    }

    @Test
    public void valReadsTheLeadingNumberElseZeroAndAbsIsPositive() {
        assertEquals(17, WDAPIChaine.val(s("17")).getInt());
        assertEquals(0, WDAPIChaine.val(s("off")).getInt());
        // A text that starts with a letter gives 0 even though digits follow.
        assertEquals(0, WDAPIChaine.val(s("getMaterielXmlResponse{varRetour=9999")).getInt());
        // abs(val - 1) flips a state: 0 gives 1, and 1 gives 0.
        assertEquals(1, WDAPIMath.abs(WDAPIChaine.val(s("0")).opMoins(1)).getInt());
        assertEquals(0, WDAPIMath.abs(WDAPIChaine.val(s("1")).opMoins(1)).getInt());
    }

    @Test
    public void xmlExtraitChaineGivesTheNthElementOfTheWholeText() {
        StringBuilder x = new StringBuilder("<liste>");
        // Each materiel also holds a nomX element, so the test shows that nom does not match a
        // longer tag name.
        for (int k = 1; k <= 3; k++)
            x.append("<materiel><nom>N").append(k).append("</nom><nomX>Z</nomX><pin>P").append(k)
                    .append("</pin><etat>E").append(k).append("</etat></materiel>");
        String xml = x.append("</liste>").toString();
        // The index counts across the whole text, so the second nom is N2, from the second
        // materiel.
        assertEquals("N2", WDAPIXmlClassic.xmlExtraitChaine(xml, "nom", 2).getString());
        assertEquals("P3", WDAPIXmlClassic.xmlExtraitChaine(xml, "pin", 3).getString());
        // The element's content comes back without its own tags but with its inner tags intact.
        assertEquals("<nom>N1</nom><nomX>Z</nomX><pin>P1</pin><etat>E1</etat>",
                WDAPIXmlClassic.xmlExtraitChaine(xml, "materiel", 1).getString());
        // A missing occurrence, a text with no tags and a self-closing element all give empty
        // text.
        assertEquals("", WDAPIXmlClassic.xmlExtraitChaine(xml, "materiel", 4).getString());
        assertEquals("", WDAPIXmlClassic.xmlExtraitChaine("5000", "materiel", 1).getString());
        assertEquals("", WDAPIXmlClassic.xmlExtraitChaine("<a><nom/></a>", "nom", 1).getString());
    }

    @Test
    public void numbersBecomeTextAndTextStays() {
        assertEquals("5", WDAPINum.numeriqueVersChaine(new WDEntier(5)).getString());
        assertEquals("http://127.0.0.1:8080/x", WDAPINum.numeriqueVersChaine(s("http://127.0.0.1:8080/x")).getString());
        // completeRep appends a slash only when one is missing.
        assertEquals("/x/", WDAPIChaine.completeRep("/x").getString());
        assertEquals("/x/", WDAPIChaine.completeRep("/x/").getString());
        // Two successive identifiers differ.
        assertNotEquals(WDAPIDivers.donneIdentifiant().getInt(), WDAPIDivers.donneIdentifiant().getInt());
    }
}
