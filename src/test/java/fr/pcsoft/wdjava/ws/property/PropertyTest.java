/*
 * Tests the conversion between the web service's typed properties, marshals and composite values
 * and the runtime's values. Scalar properties read text or a SoapObject and load runtime values.
 * Durations are written with their sign and joined fields. Marshals are registered by class on a
 * serialization envelope and read and write XML. Composite values find and load their children by
 * name.
 */
package fr.pcsoft.wdjava.ws.property;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.ws.soap.marshal.ByteArrayMarshal;
import fr.pcsoft.wdjava.ws.soap.marshal.DateMarshal;
import fr.pcsoft.wdjava.ws.soap.marshal.StringMarshal;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

@RunWith(RobolectricTestRunner.class)
public class PropertyTest {
    @Test
    public void scalarPropertiesConvertBothWays() {
        StringProperty s = new StringProperty();
        s.parse("abc");
        assertEquals("abc", s.toWDObjet().getString());
        s.parse(new SoapObject("n", "e"));
        // A SoapObject instead of text leaves the string empty.
        assertEquals("", s.toString());
        s.load(new WDChaine("x"));
        assertEquals("x", s.getValue());
        IntegerProperty i = new IntegerProperty();
        i.parse("42");
        assertEquals(42, i.toWDObjet().getInt());
        i.parse(new SoapObject("n", "e"));
        // The same case leaves an integer at 0.
        assertEquals(0, i.getValue());
        i.load(new WDEntier(7));
        assertEquals("7", i.toString());
        LongProperty l = new LongProperty();
        l.parse("5000000000");
        // A value above the int range keeps its size in a long.
        assertEquals(5000000000L, l.getValue());
    }

    @Test
    public void durationsParseAndWriteWithTheirSign() {
        DurationProperty d = new DurationProperty();
        d.parse("P1DT2H3M4S");
        // The last WDDuree argument is the sign, 1 for positive.
        assertTrue(d.toWDObjet().opEgal(new WDDuree(1, 2, 3, 4, 0, 1)));
        // the separator between days and hours is hidden (empty)
        assertEquals("P0Y0M12H3M4S", d.toString());
        d.load(new WDDuree(1, 2, 3, 4, 0, -1));
        // A negative duration gets a leading minus before the P.
        assertEquals("-P0Y0M12H3M4S", d.toString());
        d.parse("-P1D");
        assertTrue(d.toWDObjet().opEgal(new WDDuree(1, 0, 0, 0, 0, -1)));
        // A single day gives day digit 1 followed by hour digit 0.
        assertEquals("-P0Y0M10H0M0S", d.toString());
        d.load(new WDDuree(400, 0, 0, 5, 0, 1));
        // 400 days are written split into years and months, not as a day count.
        assertEquals("P1Y1M100H0M5S", d.toString());
        d.parse("1D");
        // Text without the leading P reads as a zero duration.
        assertEquals("P0Y0M00H0M0S", d.toString());
        // five hundredths of a second keep their leading zero
        d.parse("PT1.05S");
        assertTrue(d.toWDObjet().opEgal(new WDDuree(0, 0, 0, 1, 50, 1)));
        assertEquals("P0Y0M00H0M1.050S", d.toString());
    }

    @Test
    public void marshalsAreFoundByClassAndConvertBothWays() throws Exception {
        SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        StringMarshal sm = new StringMarshal();
        ByteArrayMarshal bm = new ByteArrayMarshal();
        sm.register(env);
        bm.register(env);
        // Index 3 of getInfo is the marshal: DurationProperty is mapped to the string marshal,
        // byte arrays to the byte array marshal.
        assertSame(sm, env.getInfo(null, new DurationProperty())[3]);
        assertSame(bm, env.getInfo(null, new byte[] { 1 })[3]);

        XmlSerializer w = XmlPullParserFactory.newInstance().newSerializer();
        StringWriter out = new StringWriter();
        w.setOutput(out);
        w.startTag("", "v");
        // Includes a byte above 127, so the round trip must keep its sign.
        bm.writeInstance(w, new byte[] { 1, 2, (byte) 200 });
        w.endTag("", "v");
        w.endDocument();
        XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
        p.setInput(new StringReader(out.toString()));
        p.nextTag();
        assertArrayEquals(new byte[] { 1, 2, (byte) 200 }, (byte[]) bm.readInstance(p, null, "v", null));
        // the type names are hidden (empty): the time form is the first one they match
        p.setInput(new StringReader("<v>12:30:00</v>"));
        p.nextTag();
        // 12:30:00 is read in UTC as 12.5 × 3,600,000 = 45,000,000 ms.
        assertEquals(45000000L, ((Date) new DateMarshal().readInstance(p, env.xsd, "", null)).getTime());
    }

    @Test
    public void compositeValuesFindAndLoadTheirChildrenByName() {
        SoapCompositeValue v = new SoapCompositeValue(2);
        SoapSimpleValue a = new SoapSimpleValue();
        a.setName("a");
        SoapSimpleValue b = new SoapSimpleValue();
        b.setName("b");
        v.addChild(a);
        v.addChild(b);
        assertEquals(1, v.countName("a"));
        assertEquals(1, v.indexOfName("b", 0));
        // The search for "a" starts at index 1 and finds nothing.
        assertEquals(-1, v.indexOfName("a", 1));
        PropertyInfo info = new PropertyInfo();
        v.getPropertyInfo(0, null, info);
        assertEquals("a", info.name);
        // Anything other than a SoapObject is refused.
        assertFalse(v.loadFrom("x"));
        // Children are matched by name rather than position; the second "a" adds a child.
        assertTrue(v.loadFrom(new SoapObject("n", "r").addProperty("b", "2").addProperty("a", "1").addProperty("a", "3")));
        assertEquals("1", a.getValue().getString());
        assertEquals("2", b.getRawValue());
        // The extra "a" from the reply is now a child, so the count is 2.
        assertEquals(2, v.countName("a"));
        assertTrue(v.isComplete());
        v.reset();
        // Reset drops the added child, back to 2, and clears raw values.
        assertEquals(2, v.getPropertyCount());
        assertNull(a.getRawValue());
    }
}
