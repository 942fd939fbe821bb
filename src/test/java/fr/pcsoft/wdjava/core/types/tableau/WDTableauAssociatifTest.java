package fr.pcsoft.wdjava.core.types.tableau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.WDParcoursFactory;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.types.WDSerie;

import org.junit.Test;

/** Rules of the associative array and of its loop. */
public class WDTableauAssociatifTest
{
	private static final int DOUBLONS = 0x40000000;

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
		WDTableauAssociatif tab = remplir(DOUBLONS, "k", "a", "k", "b", "z", "c");
		assertEquals(3, tab.getCount2());
		assertEquals("b", tab.get("k", 2).getString());
		assertEquals("b", tab.get(new WDChaine("k"), 2).getString());
		try
		{
			tab.get("k", 3);
			fail();
		}
		catch (WDException e)
		{
			// only two values under "k"
		}
		tab.removeKey(new WDChaine("k"));
		assertEquals(1, tab.getCount2());
		assertEquals("c", parcourir(tab, null, true));
	}

	@Test
	public void loopLimitedToAKeyGoesBothWays()
	{
		WDTableauAssociatif tab = remplir(DOUBLONS, "k", "a", "x", "-", "k", "b", "k", "c");
		assertEquals("abc", parcourir(tab, new WDChaine("k"), true));
		assertEquals("cba", parcourir(tab, new WDChaine("k"), false));
		assertEquals("cb-a", parcourir(tab, null, false));
	}

	@Test
	public void cloneHasTheSameCountAndIsIndependent()
	{
		WDTableauAssociatif tab = remplir(0, "a", "1", "b", "2", "c", "3");
		WDTableauAssociatif copie = (WDTableauAssociatif) tab.getClone();
		assertEquals(3, copie.getCount2());
		copie.get("a").setValeur("9");
		copie.get("d").setValeur("4");
		assertEquals("1", tab.get("a").getString());
		assertEquals(3, tab.getCount2());
		assertEquals("923" + "4", parcourir(copie, null, true));
	}

	@Test
	public void removingTheCurrentElementInsideALoopLetsTheLoopGoOn()
	{
		WDTableauAssociatif tab = remplir(0, "a", "1", "b", "2", "c", "3");
		StringBuilder vus = new StringBuilder();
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
		assertEquals(2, tab.getCount2());
		assertEquals("13", parcourir(tab, null, true));
		assertNull(WDAppelContexte.getContexte().getParcoursCourant());
	}

	@Test
	public void loopVariableOfAnotherTypeIsRefused()
	{
		WDTableauAssociatif tab = remplir(0, "a", "1");
		try
		{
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
		tab.setValeur(new WDSerie(new WDObjet[] {
				new WDSerie(new WDObjet[] {new WDChaine("a"), new WDChaine("1")}),
				new WDSerie(new WDObjet[] {new WDChaine("b"), new WDChaine("2")})}));
		assertEquals(2, tab.getCount2());
		assertEquals("2", tab.get("b").getString());
	}

	@Test
	public void integerKeysMatchTheirText()
	{
		WDTableauAssociatif tab = remplir(0, "1", "un");
		assertEquals("un", tab.get(1).getString());
		assertEquals("un", tab.get(new WDEntier(1)).getString());
		assertEquals(1, tab.getCount2());
	}
}
