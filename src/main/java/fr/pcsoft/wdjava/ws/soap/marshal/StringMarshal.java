/*
 * Registers one XSD type name for DurationProperty and carries its value as plain text:
 * readInstance returns the element text unchanged, and writeInstance writes obj.toString().
 */
package fr.pcsoft.wdjava.ws.soap.marshal;

import fr.pcsoft.wdjava.ws.property.DurationProperty;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;


public class StringMarshal 
	implements Marshal
{
	/**
	 * The single type name is built once at class load through toXorChars and then decryptChars.
	 */
	private static final String s_marshal=decryptChars(toXorChars(""));
			
	public StringMarshal() {
		super();
	}

	// Decodes an obfuscated string constant
	private static String decryptChars(char[] encrypted) {
	  final int keys[] = {117,95,119,40,31};
	  char[] c = encrypted;
	    for(int i=0; c.length > i; i++) {
	    	// The keys repeat every five characters, and the array passed in is changed in place.
	    	c[i] = (char)(keys[i % keys.length] ^ c[i]);
	    }
	    return new String(c).intern();
	}
	
	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		if(c.length ==1)
     c[0] ^= 0x1f;
	  	return c;
	}
	
	@Override
	public Object readInstance(XmlPullParser parser,String namespace,String name,PropertyInfo expected) throws IOException,XmlPullParserException {
		// The result is a String, not a DurationProperty, so callers get the raw text as it
		// appeared in the element.
		return parser.nextText();
	} 
			
	@Override
	public void register(SoapSerializationEnvelope envelope)	{
		envelope.addMapping(envelope.xsd,s_marshal,DurationProperty.class,this);
	}

	@Override
	public void writeInstance(XmlSerializer writer, Object obj) throws IOException	{
		writer.text(obj.toString());		
	}		
}
