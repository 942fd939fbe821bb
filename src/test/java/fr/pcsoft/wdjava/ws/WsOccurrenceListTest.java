/*
 * Tests WsOccurrenceList, which exposes the repeated children of one name inside an XSD entity's
 * composite value. setUp builds a parent type with a repeatable item and a single other, lets
 * initValue create item at index 0 and other at 1, and then appends a second item at 2. Ranks
 * given to get start at 1, and rank 1 is the list itself. Reads, appends, clearing, visiting and
 * for-each loops all act on that shared composite value, which the tests inspect by index.
 */
package fr.pcsoft.wdjava.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.collection.ElementSource;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.WDParcoursFactory;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.ws.property.SoapCompositeValue;
import fr.pcsoft.wdjava.ws.property.SoapValue;
import fr.pcsoft.wdjava.ws.wsdl.schema.ComplexType;
import fr.pcsoft.wdjava.ws.wsdl.schema.Schema;
import fr.pcsoft.wdjava.ws.wsdl.schema.SchemaElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WsOccurrenceListTest
{
	private Schema schema;
	private SchemaElement itemEl;
	private SchemaElement otherEl;
	private WDWSEntiteXSD outer;
	/**
	 * The composite value shared by outer and every occurrence wrapper; the tests check its
	 * children by index.
	 */
	private SoapCompositeValue table;
	private WsOccurrenceList list;

	/**
	 * Gives the element its own inline complex type named name + "Type"; in these tests -1 makes
	 * it repeatable and 1 does not.
	 */
	private SchemaElement element(String name, int maxOccurs)
	{
		SchemaElement el = schema.createElement(name);
		el.setInlineType(schema.createComplexType(name + "Type", true));
		el.setMaxOccurs(maxOccurs);
		return el;
	}

	// parent = item (répétable), other ; la valeur tient item, other, item
	@Before
	public void setUp()
	{
		schema = new Schema(null, "test.xsd");
		itemEl = element("item", -1);
		otherEl = element("other", 1);
		ComplexType parentType = schema.createComplexType("parentType", true);
		parentType.addElement(itemEl);
		parentType.addElement(otherEl);
		SchemaElement parentEl = schema.createElement("parent");
		parentEl.setInlineType(parentType);
		outer = new WDWSEntiteXSD(null, parentEl);
		// After this, the composite holds item at index 0 and other at index 1.
		outer.initValue();
		table = (SoapCompositeValue) outer.getValue();
		SoapValue second = itemEl.getType().newValue();
		// Named "item" so it is counted as an occurrence, which takes the count from 1 to 2.
		second.setName("item");
		table.addChild(second);
		// A repeatable name yields an occurrence list rather than a plain entity.
		list = (WsOccurrenceList) outer.getElement("item");
	}

	@Test
	public void childElementsByName()
	{
		WDWSEntiteXSD other = (WDWSEntiteXSD) outer.getElement("other");
		assertFalse(other.isRepeatable());
		assertSame(table.getChild(1), other.getValue());
		assertTrue(list.isRepeatable());
		// An unknown child name throws.
		assertThrows(WDException.class, () -> outer.getElement("none"));
	}

	@Test
	public void countsAndReadsByRank()
	{
		assertEquals(2, list.countOccurrences());
		assertEquals(2, list.getOccurrence().getInt());
		assertEquals(2, list.getProp(EWDPropriete.PROP_OCCURRENCE).getInt());
		// Rank 0 of getItem is the list itself, which stands for the first occurrence.
		assertSame(list, list.getItem(0));
		WDObjet second = list.get(2);
		// Rank 2 wraps the third child of the composite, the item appended in setUp.
		assertSame(table.getChild(2), ((WDWSEntiteXSD) second).getValue());
		// The wrapper is reused on a second call.
		assertSame(second, list.get(2));
	}

	@Test
	public void writingPastTheEndAppends()
	{
		// Rank 3, one past the last occurrence, appends a new item at index 3.
		WDWSEntiteXSD third = (WDWSEntiteXSD) list.get(3);
		assertEquals(3, list.countOccurrences());
		assertSame(table.getChild(3), third.getValue());
		assertEquals("item", table.getChild(3).getName());
		// Appending returns the new count: 4 with null, then 5 with a freshly created element.
		assertEquals(4, list.appendElement(null));
		assertEquals(5, list.appendElement(list.createElement()));
	}

	@Test
	public void errorPaths()
	{
		// Rank 0, a negative rank and rank 4 (count + 2) all throw; only count + 1 appends.
		assertThrows(WDException.class, () -> list.get(0));
		assertThrows(WDException.class, () -> list.get(-1));
		assertThrows(WDException.class, () -> list.get(4));
		// The list refuses setItem, addItem, replaceItem and callMethod.
		assertThrows(WDException.class, () -> list.setItem(1, new WDEntier(1)));
		assertThrows(WDException.class, () -> list.addItem(new WDEntier(1)));
		assertThrows(WDException.class, () -> list.replaceItem(new WDEntier(1), new WDEntier(2)));
		assertThrows(WDException.class, () -> list.callMethod(0, null));
		// Only entities of the item element can be appended, so an integer and an other entity
		// both throw.
		assertThrows(WDException.class, () -> list.appendElement(new WDEntier(1)));
		assertThrows(WDException.class, () -> list.appendElement(new WDWSEntiteXSD(null, otherEl)));
		// The failed calls left the count at 2.
		assertEquals(2, list.countOccurrences());
	}

	@Test
	public void clearKeepsOneFreshOccurrenceAndOtherChildren()
	{
		SoapValue first = table.getChild(0);
		// Every item is removed and one new item is created, so the old first value is gone.
		list.clearOccurrences();
		assertEquals(1, list.countOccurrences());
		assertNotSame(first, table.getChild(table.indexOfName("item", 0)));
		// Other is now first, with the new item placed after it.
		assertEquals(0, table.indexOfName("other", 0));
	}

	@Test
	public void visitReplacesFirstAndInsertsTheRest()
	{
		ElementSource source = new ElementSource()
		{
			public WDObjet getItem(long rang)
			{
				// Ranks 0 and 1 give new item entities; any other rank gives null.
				return rang < 2 ? new WDWSEntiteXSD(null, itemEl) : null;
			}

			public long countOccurrences()
			{
				return 2;
			}
		};
		SoapValue first = table.getChild(0);
		// With 2 existing occurrences: the first source element is loaded into index 0, keeping
		// that object, and the second is inserted at index 1, which gives 3.
		list.visit(source);
		assertEquals(3, list.countOccurrences());
		assertSame(first, table.getChild(0));
		assertEquals("item", table.getChild(1).getName());
	}

	@Test
	public void forEachRetypesItsVariableAndVisitsTheRanks()
	{
		// The loop variable created for the list is an item entity that already has a value.
		WDWSEntiteXSD v = (WDWSEntiteXSD) WDParcoursFactory.creerVariableParcours(list);
		assertSame(itemEl, v.getSchemaElement());
		assertNotNull(v.getValue());

		WDWSEntiteXSD other = new WDWSEntiteXSD(null, otherEl);
		other.initValue();
		// Starting the loop retypes the other entity into an item entity with a value.
		IWDParcours parcours = WDParcoursFactory.pourTout(list, other, null, null, null, 0);
		assertSame(itemEl, other.getSchemaElement());
		assertNotNull(other.getValue());
		List<WDObjet> seen = new ArrayList<>();
		// The loop yields the list itself first, then a wrapper on the item at index 2.
		while (parcours.testParcours())
		{
			seen.add(parcours.getVariableParcours());
		}
		parcours.finParcours();
		assertEquals(2, seen.size());
		assertSame(list, seen.get(0));
		assertSame(table.getChild(2), ((WDWSEntiteXSD) seen.get(1)).getValue());
		// After the loop, the variable still holds its own item value, not the composite's child.
		assertNotSame(table.getChild(2), other.getValue());
		assertEquals("item", other.getValue().getName());
	}
}
