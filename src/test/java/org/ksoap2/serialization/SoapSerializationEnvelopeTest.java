package org.ksoap2.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import fr.pcsoft.wdjava.ws.soap.marshal.ByteArrayMarshal;

import java.io.StringWriter;

import org.junit.Test;
import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelopeTest
{
	@Test
	public void mappingsAreFoundByClassAndWriteTheirValues() throws Exception
	{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		ByteArrayMarshal marshal = new ByteArrayMarshal();
		marshal.register(envelope);
		assertSame(marshal, envelope.getInfo(null, new byte[1])[3]);
		assertNull(envelope.getInfo(null, new SoapObject("a", "b"))[3]);
		assertNull(envelope.getInfo(null, "text")[3]);

		StringWriter out = new StringWriter();
		XmlSerializer writer = XmlPullParserFactory.newInstance().newSerializer();
		writer.setOutput(out);
		writer.startTag("", "r");
		envelope.writeObjectBody(writer, new SoapObject("urn:t", "r").addProperty("s", new SoapObject(null, "n").addProperty("v", "a<b"))
			.addProperty("b", new byte[] {'h', 'i'}).addProperty("z", null));
		writer.endTag("", "r");
		writer.flush();
		StringWriter expected = new StringWriter();
		writer.setOutput(expected);
		marshal.writeInstance(writer, new byte[] {'h', 'i'});
		writer.flush();
		assertEquals("<r><s><v>a&lt;b</v></s><b>" + expected + "</b><z /></r>", out.toString());
	}
}
