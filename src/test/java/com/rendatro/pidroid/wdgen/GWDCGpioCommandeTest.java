/*
 * Exercises the GPIO command array that GWDFIFI_CommandeGPIO declares. Each test builds the array
 * with declarerGlobale(null) and writes three-text series under integer keys, the way the window's
 * search procedure does. It then reads the array back by key or walks it. Reads go through
 * WDObjet.get with a number or a text key. The walk uses a loop variable from WDParcoursFactory
 * and an IWDParcours that must be closed with finParcours, after which the call context reports no
 * current walk. The last test uses a lone GWDCGpioCommande to fix how its three members are copied
 * and cloned.
 */
package com.rendatro.pidroid.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.WDParcoursFactory;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.types.WDSerie;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The GPIO array of GWDFIFI_CommandeGPIO: declared, filled by key and walked as the window's code does. */
@RunWith(RobolectricTestRunner.class)
public class GWDCGpioCommandeTest
{
	// the array as GWDFIFI_CommandeGPIO.declarerGlobale builds it
	private static WDObjet declarer()
	{
		// A new window object is built on each call, and the array field is read only after
		// declarerGlobale has run.
		GWDFIFI_CommandeGPIO fi = new GWDFIFI_CommandeGPIO();
		fi.declarerGlobale(null);
		return fi.vWD_gstTabGpioCommande;
	}

	// GWDFIFI_CommandeGPIO.fWD_ploc_RechercheGPIO
	private static void ecrire(WDObjet tab, int cle, String nom, String pin, String etat)
	{
		// The key is a WDEntier, but other tests read the same element back with a text key such
		// as "1", which reaches the same entry.
		WDObjet compteur = new WDEntier();
		compteur.setValeur(cle);
		// The series fills the members in order: name, pin, state. Pin and state arrive as text
		// and are converted by the member types, so "17" reads back as 17 and "1" as true. A plain
		// get on a missing key adds nothing; the setValeur here is what adds the entry.
		tab.get(compteur).setValeur(new WDSerie(new WDObjet[] {new WDChaineA(nom), new WDChaineA(pin), new WDChaineA(etat)}));
	}

	@Test
	public void fillByKeyThenForEachInInsertionOrder()
	{
		WDObjet tab = declarer();
		ecrire(tab, 1, "led", "17", "1");
		ecrire(tab, 2, "fan", "18", "0");
		ecrire(tab, 3, "pump", "19", "1");
		// Three distinct keys give three elements.
		assertEquals(3, tab.getElementCount());

		// GWDFIFI_CommandeGPIO.fWD_ploc_rempliZoneRep
		List<String> vus = new ArrayList<String>();
		// The loop variable is built from the array, so it has the element type. Each step copies
		// the current element into it, which is why after the loop it holds the last element but
		// is not the stored one.
		WDObjet var = WDParcoursFactory.creerVariableParcours(tab);
		IWDParcours parcours = WDParcoursFactory.pourTout(tab, var, null, null, null, 2);
		// While the walk runs, the call context reports it as current, which the loop checks on
		// every step. finParcours in the finally block clears that even when an assertion throws.
		try
		{
			while (parcours.testParcours())
			{
				GWDCGpioCommande g = (GWDCGpioCommande) parcours.getVariableParcours().getValeur();
				// The pin is read as a number from the text "17", and the state is compared to
				// true, so "1" gives true and "0" gives false.
				vus.add(g.mWD_Nom.getString() + "/" + g.mWD_Pin.getInt() + "/" + g.mWD_Etat.opEgal(true));
				assertSame(parcours, WDAppelContexte.getContexte().getParcoursCourant());
			}
		}
		finally
		{
			parcours.finParcours();
		}
		// Elements come out in the order their keys 1, 2 and 3 were written.
		assertEquals("[led/17/true, fan/18/false, pump/19/true]", vus.toString());
		GWDCGpioCommande dernier = (GWDCGpioCommande) var;
		assertEquals("pump", dernier.mWD_Nom.getString());
		assertEquals(19, dernier.mWD_Pin.getInt());
		// The text key "3" finds the element written under the integer 3, and it is a different
		// object from the loop variable.
		assertNotSame(tab.get(new WDChaineA("3")), dernier);
		assertNull(WDAppelContexte.getContexte().getParcoursCourant());
	}

	@Test
	public void writingAnExistingKeyUpdatesTheSameStructure()
	{
		WDObjet tab = declarer();
		ecrire(tab, 1, "led", "17", "1");
		WDObjet premier = tab.get(new WDChaineA("1"));
		// Writing key 1 again overwrites the stored structure in place: the count stays at 1 and
		// the object fetched before now holds fan/18/false.
		ecrire(tab, 1, "fan", "18", "0");
		assertEquals(1, tab.getElementCount());
		GWDCGpioCommande g = (GWDCGpioCommande) tab.get(new WDChaineA("1"));
		assertSame(premier, g);
		assertEquals("fan", g.mWD_Nom.getString());
		assertEquals(18, g.mWD_Pin.getInt());
		assertTrue(!g.mWD_Etat.getBoolean());
	}

	@Test
	public void missingKeyReadsTheEmptyDefaultAndAddsNothing()
	{
		WDObjet tab = declarer();
		ecrire(tab, 1, "led", "17", "1");
		// Key 9 was never written. Reading it returns an empty default whose value is void, and it
		// does not add an entry.
		WDObjet absent = tab.get(new WDEntier(9));
		assertEquals("", absent.getString());
		assertTrue(absent.getValeur().isVoid());
		assertEquals(1, tab.getElementCount());
	}

	@Test
	public void structureCopyCloneAndExtraValues()
	{
		GWDCGpioCommande a = new GWDCGpioCommande();
		// a fourth value has no member: the fill stops at the three members
		a.setValeur(new WDSerie(new WDObjet[] {new WDChaineA("led"), new WDChaineA("17"), new WDChaineA("1"), new WDChaineA("x")}));
		GWDCGpioCommande b = new GWDCGpioCommande();
		// setValeur from another structure copies its member values, so b shows led/17/true.
		b.setValeur(a);
		assertEquals("led/17/true", b.mWD_Nom.getString() + "/" + b.mWD_Pin.getInt() + "/" + b.mWD_Etat.getBoolean());
		// getClone gives a separate copy: setting a's pin to 5 afterwards leaves both c and b at
		// 17.
		GWDCGpioCommande c = (GWDCGpioCommande) a.getClone();
		a.mWD_Pin.setValeur(5);
		assertEquals(17, c.mWD_Pin.getInt());
		assertEquals(17, b.mWD_Pin.getInt());
		assertEquals("led", c.mWD_Nom.getString());
	}
}
