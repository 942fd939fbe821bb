/*
 * Fixes how the runtime's value types compare, convert, combine and copy, using the values the app
 * handles: pins, states, counters and texts from replies. Text converts to the number it holds, or
 * to 0, and booleans store 1 or 0. opPlus returns a new value and leaves its operands unchanged.
 * setValeur copies a value, and getClone makes a separate object of the same class. A WDSerie
 * reports its element count and its nesting depth.
 */
package fr.pcsoft.wdjava.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.error.CodedException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineOptionnelle;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.types.WDSerie;

import org.junit.Test;

public class WDObjetTest {
    @Test
    public void conditionsCompareNumbersTextsAndBooleansAsTheAppReadsThem() {
        // Against true, a number matches only when it is 1: both 0 and 5000 compare false.
        assertTrue(new WDEntier(1).opEgal(true));
        assertFalse(new WDEntier(0).opEgal(true));
        assertFalse(new WDEntier(5000).opEgal(true));
        // Text and numbers compare by value: "1" equals 1, and "0" equals false.
        assertTrue(new WDChaineA("1").opEgal(1));
        assertTrue(new WDChaineA("0").opEgal(false));
        assertTrue(new WDEntier(17).opEgal("17"));
        // Text comparison is case sensitive.
        assertFalse(new WDChaineA("Off").opEgal("off"));
        // Empty text equals empty text, so opDiff is false.
        assertFalse(new WDChaineA("").opDiff(""));
        assertTrue(new WDChaineA("x").opDiff(""));
        assertTrue(new WDChaineA("1").opEgal(new WDEntier(1)));
    }

    @Test
    public void textConvertsToTheNumberItHoldsElseZero() {
        assertEquals(17, new WDChaineA("17").getInt());
        assertEquals(0, new WDChaineA("abc").getInt());
        assertEquals(0, new WDChaineA("").getInt());
        // The integer part of a decimal text is kept: 1.5 gives 1.
        assertEquals(1, new WDChaineA("1.5").getInt());
        assertEquals(-2.5, new WDChaineA("-2.5").getDouble(), 0);
        WDObjet pin = new WDEntier();
        // An integer set from text takes the number that text holds. A reply text that starts with
        // letters gives 0.
        pin.setValeur("17");
        assertEquals(17, pin.getInt());
        pin.setValeur("getMaterielXmlResponse{}");
        assertEquals(0, pin.getInt());
    }

    @Test
    public void booleanStoresTextAsOneOrZeroAndReadsBackAsOneOrZero() {
        WDObjet etat = new WDBooleen();
        // The text "1" stored in a boolean reads back as true, as 1 and as "1".
        etat.setValeur(new WDChaineA("1"));
        assertTrue(etat.getBoolean());
        assertEquals(1, etat.getInt());
        assertEquals("1", etat.getString());
        etat.setValeur("0");
        assertFalse(etat.getBoolean());
        assertTrue(etat.opEgal(false));
    }

    @Test
    public void opPlusConcatenatesTextsAndAddsNumbersWithoutChangingOperands() {
        WDObjet gauche = new WDChaineA("chercheGpio_");
        WDObjet droite = new WDEntier(3);
        // Text plus a number concatenates, and gauche stays unchanged.
        assertEquals("chercheGpio_3", gauche.opPlus(droite).getString());
        assertEquals("chercheGpio_", gauche.getString());
        assertEquals("n4", new WDChaineA("n").opPlus(4).getString());
        // A number plus text adds the text's number: 3 + "2" is 5 and 3 + "1" is 4, while droite
        // stays at 3.
        assertEquals(5, droite.opPlus("2").getInt());
        assertEquals(4, droite.opPlus(new WDChaineA("1")).getInt());
        assertEquals(3, droite.getInt());
    }

    @Test
    public void optionalSeparatorIsAddedOnlyWhenTheTextDoesNotEndWithIt() {
        // WDChaineOptionnelle adds the backslash only when the left text does not already end with
        // it, so both paths give the same file name.
        assertEquals("/d\\pidroid.ini",
            new WDChaineA("/d").opPlus(new WDChaineOptionnelle("\\")).opPlus("pidroid.ini").getString());
        assertEquals("/d\\pidroid.ini",
            new WDChaineA("/d\\").opPlus(new WDChaineOptionnelle("\\")).opPlus("pidroid.ini").getString());
    }

    @Test
    public void countersStepThroughNewValues() {
        WDObjet compteur = new WDEntier();
        compteur.setValeur(1);
        // opPlus returns a new value that setValeur copies back. opInc and opMoinsUnaire change
        // the counter in place, taking it from 2 to 3 and then to -3.
        compteur.setValeur(compteur.opPlus(1));
        assertEquals(2, compteur.getInt());
        assertEquals(0, new WDEntier(1).opMoins(1).getInt());
        assertEquals(4999, new WDEntier(5000).opMoins(1).getInt());
        compteur.opInc();
        assertEquals(3, compteur.getInt());
        compteur.opMoinsUnaire();
        assertEquals(-3, compteur.getInt());
    }

    @Test
    public void setValeurCopiesAndGetCloneIsSeparate() {
        WDObjet a = new WDChaineA();
        WDObjet b = new WDChaineA("on");
        // setValeur copies the value, so changing b afterwards leaves a at "on".
        a.setValeur(b);
        b.setValeur("x");
        assertEquals("on", a.getString());
        WDObjet copie = a.getClone();
        assertNotSame(a, copie);
        copie.setValeur("off");
        assertEquals("on", a.getString());
        assertEquals(WDChaineA.class, copie.getClass());
    }

    @Test
    public void serieHoldsItsElementsAndDescribesItsShape() throws CodedException {
        WDObjet x = new WDChaineA("nom");
        WDObjet y = new WDEntier(4);
        WDSerie serie = new WDSerie(new WDObjet[] {x, y});
        assertArrayEquals(new WDObjet[] {x, y}, serie.getElements());
        assertTrue(serie.isSerie());
        assertFalse(x.isSerie());
        int[] infos = new int[2];
        // getInfos fills the array from index 0 with the element count and the depth. A flat
        // series of 2 gives {2, 1}, and a series of three such series gives {3, 2}.
        serie.getInfos(infos, 0, true);
        assertArrayEquals(new int[] {2, 1}, infos);
        new WDSerie(new WDObjet[] {serie, serie, serie}).getInfos(infos, 0, true);
        assertArrayEquals(new int[] {3, 2}, infos);
    }

    @Test
    public void checkTypeFindsOnlyWhatTheValueIs() {
        WDObjet entier = new WDEntier(2);
        // checkType returns the value itself when it is of the type and null otherwise, so numeric
        // text does not count as numeric.
        assertTrue(entier.checkType(fr.pcsoft.wdjava.core.types.NumericType.class) == entier);
        assertTrue(new WDChaineA("2").checkType(fr.pcsoft.wdjava.core.types.NumericType.class) == null);
    }
}
