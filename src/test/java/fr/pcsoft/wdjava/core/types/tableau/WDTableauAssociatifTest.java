/*
 * Tests the associative array: duplicate keys read by rank, loops that may be limited to one key
 * and run forwards or backwards, cloning, removal inside a loop, and keys of numeric, date and
 * time types. Two helpers build arrays from key/value pairs and gather a loop's values. Each loop
 * is ended with finParcours, so the call context has no current loop afterwards.
 */
package fr.pcsoft.wdjava.core.types.tableau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.Allocator;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.WDParcoursFactory;
import fr.pcsoft.wdjava.core.parcours.cursor.AbstractParcours;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.types.WDHeure;
import fr.pcsoft.wdjava.core.types.WDSerie;

import org.junit.Test;

/** Rules of the associative array and of its loop. */
public class WDTableauAssociatifTest
{
	/**
	 * The option bit that lets a key hold several values. With it set, each get on a key adds a
	 * new element.
	 */
	private static final int DOUBLONS = 0x40000000;

	/**
	 * Builds a loop with a string loop variable, an optional limit key and a direction, and joins
	 * the values it visits in order. finParcours must follow the last testParcours so the loop is
	 * detached from the call context.
	 */
	private static String parcourir(WDTableauAssociatif tab, WDObjet limite, boolean avant)
	{
		StringBuilder sb = new StringBuilder();
		IWDParcours p = tab.createIterator(new WDChaine(), null, null, limite, avant, false);
		while (p.testParcours())
		{
			sb.append(p.getVariableParcours().getString());
		}
		p.finParcours();
		return sb.toString();
	}

	/**
	 * Takes the arguments in pairs, key then value. get creates the entry when the key is new, or
	 * adds another one when duplicates are allowed, and the value is then set on it.
	 */
	private static WDTableauAssociatif remplir(int options, String... clesValeurs)
	{
		WDTableauAssociatif tab = new WDTableauAssociatif(options);
		for (int i = 0; i < clesValeurs.length; i += 2)
		{
			tab.get(clesValeurs[i]).setValeur(clesValeurs[i + 1]);
		}
		return tab;
	}

	@Test
	public void duplicateKeysAreCountedReadByRankAndRemovedTogether()
	{
		// "k" is set twice and "z" once, so there are three elements, and rank 2 of "k" is the
		// second value set, "b".
		WDTableauAssociatif tab = remplir(DOUBLONS, "k", "a", "k", "b", "z", "c");
		assertEquals(3, tab.getElementCount());
		assertEquals("b", tab.get("k", 2).getString());
		assertEquals("b", tab.get(new WDChaine("k"), 2).getString());
		try
		{
			// Rank 3 of "k" is out of range and raises a WDException.
			tab.get("k", 3);
			fail();
		}
		catch (WDException e)
		{
			// only two values under "k"
		}
		// Removing "k" removes both of its values, leaving only "c".
		tab.removeKey(new WDChaine("k"));
		assertEquals(1, tab.getElementCount());
		assertEquals("c", parcourir(tab, null, true));
	}

	@Test
	public void loopLimitedToAKeyGoesBothWays()
	{
		// options above 0: the loop hashes its key as the array does, without the duplicates bit
		WDTableauAssociatif tab = remplir(DOUBLONS | 3, "abcdef", "a", "x", "-", "abcdef", "b", "abcxyz", "?", "abcdef", "c");
		// The limited loop visits only the three "abcdef" values, in the order they were set, or
		// in reverse. Without a limit, going backwards gives every value in reverse order of
		// setting.
		assertEquals("b", tab.get("abcdef", 2).getString());
		assertEquals("abc", parcourir(tab, new WDChaine("abcdef"), true));
		assertEquals("cba", parcourir(tab, new WDChaine("abcdef"), false));
		assertEquals("c?b-a", parcourir(tab, null, false));
	}

	@Test
	public void restartedLoopIsEndedOnce()
	{
		// One loop object is reset and run twice. Each pass sees both values, and the single
		// finParcours at the end clears the call context's current loop.
		WDTableauAssociatif tab = remplir(0, "a", "1", "b", "2");
		StringBuilder vus = new StringBuilder();
		IWDParcours p = tab.createIterator(new WDChaine(), null, null, null, true, false);
		for (int passe = 0; passe < 2; passe++)
		{
			((AbstractParcours) p).reset();
			while (p.testParcours())
			{
				vus.append(p.getVariableParcours().getString());
			}
		}
		p.finParcours();
		assertEquals("1212", vus.toString());
		assertNull(WDAppelContexte.getContexte().getParcoursCourant());
	}

	@Test
	public void cloneHasTheSameCountAndIsIndependent()
	{
		WDTableauAssociatif tab = remplir(0, "a", "1", "b", "2", "c", "3");
		// The clone starts with the same three elements but its own storage. Changing "a" and
		// adding "d" in the clone leave the original with "1" and three elements.
		WDTableauAssociatif copie = (WDTableauAssociatif) tab.getClone();
		assertEquals(3, copie.getElementCount());
		copie.get("a").setValeur("9");
		copie.get("d").setValeur("4");
		assertEquals("1", tab.get("a").getString());
		assertEquals(3, tab.getElementCount());
		// The new key "d" comes after the existing ones in loop order.
		assertEquals("923" + "4", parcourir(copie, null, true));
	}

	@Test
	public void removingTheCurrentElementInsideALoopLetsTheLoopGoOn()
	{
		WDTableauAssociatif tab = remplir(0, "a", "1", "b", "2", "c", "3");
		StringBuilder vus = new StringBuilder();
		// While the loop is on "2", removing with WDObjet.NULL deletes that current element. The
		// loop still goes on to "3", and the array keeps "1" and "3".
		IWDParcours p = WDParcoursFactory.pourTout(tab, WDParcoursFactory.creerVariableParcours(tab), null, null, null, 2);
		while (p.testParcours())
		{
			vus.append(p.getVariableParcours().getString());
			if (p.getVariableParcours().getString().equals("2"))
			{
				tab.removeKey(WDObjet.NULL);
			}
		}
		p.finParcours();
		assertEquals("123", vus.toString());
		assertEquals(2, tab.getElementCount());
		assertEquals("13", parcourir(tab, null, true));
		assertNull(WDAppelContexte.getContexte().getParcoursCourant());
	}

	@Test
	public void loopVariableOfAnotherTypeIsRefused()
	{
		WDTableauAssociatif tab = remplir(0, "a", "1");
		try
		{
			// The loop variable's type is checked when the loop is created, not while it runs.
			tab.createIterator(new WDEntier(), null, null, null, true, false);
			fail();
		}
		catch (WDException e)
		{
			// values are strings, the variable an integer
		}
	}

	@Test
	public void assigningASeriesOfPairsFillsTheArray()
	{
		WDTableauAssociatif tab = new WDTableauAssociatif();
		// Each inner series is read as a key and its value.
		tab.setValeur(new WDSerie(new WDObjet[] {
				new WDSerie(new WDObjet[] {new WDChaine("a"), new WDChaine("1")}),
				new WDSerie(new WDObjet[] {new WDChaine("b"), new WDChaine("2")})}));
		assertEquals(2, tab.getElementCount());
		assertEquals("2", tab.get("b").getString());
	}

	@Test
	public void integerKeysMatchTheirText()
	{
		WDTableauAssociatif tab = remplir(0, "1", "un");
		// The integer 1, plain or wrapped, finds the key that was written as the text "1".
		assertEquals("un", tab.get(1).getString());
		assertEquals("un", tab.get(new WDEntier(1)).getString());
		assertEquals(1, tab.getElementCount());
	}

	@Test
	public void numericKeysOfEachTypeAreWrittenAndFound()
	{
		for (int type : new int[] {4, 5, 10, 12, 14})
		{
			// The third argument is the key type code. For each code listed, the integer 2 is
			// written and then found again.
			WDTableauAssociatif tab = new WDTableauAssociatif(0, null, type);
			tab.get(2).setValeur("deux");
			assertEquals("deux", tab.get(2).getString());
		}
		for (int type : new int[] {10, 12})
		{
			WDTableauAssociatif tab = new WDTableauAssociatif(0, null, type);
			// For codes 10 and 12 the key 1.5 is found both as a double and as an object of the
			// key type made from "1.5", and still only one element exists.
			tab.get(1.5).setValeur("un et demi");
			assertEquals("un et demi", tab.get(1.5).getString());
			assertEquals("un et demi", tab.get(Allocator.createObject(type, "1.5")).getString());
			assertEquals(1, tab.getElementCount());
		}
	}

	@Test
	public void integerAndCurrencyKeysAreFoundByEveryFormOfTheirValue()
	{
		for (int type : new int[] {4, 5, 10, 14})
		{
			WDTableauAssociatif tab = new WDTableauAssociatif(0, null, type);
			// Keys 1, 9 and 11 are made through the key type or passed as an int. true then finds
			// key 1, and 9 is found as an object, an int, a long and a text.
			tab.get(Allocator.createObject(type, "1")).setValeur("un");
			tab.get(Allocator.createObject(type, "9")).setValeur("neuf");
			tab.get(11).setValeur("onze");
			assertEquals("un", tab.get(true).getString());
			assertEquals("neuf", tab.get(Allocator.createObject(type, "9")).getString());
			assertEquals("neuf", tab.get(9).getString());
			assertEquals("neuf", tab.get(9L).getString());
			assertEquals("neuf", tab.get("9").getString());
			// a real 9.0 reads "9.0", which the text of a currency key 9 is not
			assertEquals(type == 10 ? "" : "neuf", tab.get(9.0).getString());
			assertEquals("onze", tab.get(Allocator.createObject(type, "11")).getString());
			// All the lookups above, including the miss with 9.0 for code 10, leave exactly the
			// three elements written.
			assertEquals(3, tab.getElementCount());
		}
	}

	@Test
	public void aCurrencyKeyIsReadByRankFromItsText()
	{
		WDTableauAssociatif tab = new WDTableauAssociatif(DOUBLONS, null, 10);
		tab.get(Allocator.createObject(10, "9")).setValeur("neuf");
		// With duplicates allowed, a key of code 10 made from "9" is found at rank 1 through the
		// text "9".
		assertEquals("neuf", tab.get("9", 1).getString());
	}

	@Test
	public void dateAndTimeKeysAreFoundByTheirIntegerOrText()
	{
		WDTableauAssociatif dates = new WDTableauAssociatif(0, null, 24);
		dates.get(new WDDate("20240115")).setValeur("janvier");
		// A date key of code 24 is found through the integer with the same digits, and a key
		// written as that integer is found through the date.
		assertEquals("janvier", dates.get(20240115).getString());
		dates.get(20240301).setValeur("mars");
		assertEquals("mars", dates.get(new WDDate("20240301")).getString());
		WDTableauAssociatif heures = new WDTableauAssociatif(0, null, 25);
		heures.get(new WDHeure("1015")).setValeur("quart");
		// The time written from "1015" is found through the integer 10150000 at rank 1.
		assertEquals("quart", heures.get(10150000, 1).getString());
		WDTableauAssociatif rendezVous = new WDTableauAssociatif(0, null, 26);
		rendezVous.get(new WDDateHeure("20240115101500000")).setValeur("rendez-vous");
		// A date-time key of code 26 is found through its 17-character text.
		assertEquals("rendez-vous", rendezVous.get("20240115101500000").getString());
	}
}
