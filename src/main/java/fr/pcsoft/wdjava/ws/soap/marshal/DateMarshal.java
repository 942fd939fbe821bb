/*
 * Maps three XSD date and time type names to DateTimeProperty, DateProperty and TimeProperty on a
 * ksoap2 envelope, then reads and writes their values. readInstance parses element text with
 * IsoDate in a format chosen by the incoming type name, and writeInstance writes obj.toString().
 * register and readInstance both index s_marshal by position, so its order must stay [0] date, [1]
 * date-time, [2] time.
 */
package fr.pcsoft.wdjava.ws.soap.marshal;

import fr.pcsoft.wdjava.ws.soap.DateProperty;
import fr.pcsoft.wdjava.ws.soap.DateTimeProperty;
import fr.pcsoft.wdjava.ws.soap.TimeProperty;

import java.io.IOException;

import org.kobjects.isodate.IsoDate;
import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class DateMarshal  
	implements Marshal 
{			 
	private static final String[] s_marshal=new String[]{decryptChars(toXorChars("")),decryptChars(toXorChars("")),decryptChars(toXorChars(""))};
			
	public DateMarshal() {
		super();					
	}

	// Decodes an obfuscated string constant
	private static String decryptChars(char[] encrypted) {
	  final int keys[] = {51,110,67,10,3};
	  char[] c = encrypted;
	    for(int i=0; c.length > i; i++) {
	    	c[i] = (char)(keys[i % keys.length] ^ c[i]);
	    }
	    return new String(c).intern();
	}
	
	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		if(c.length ==1)
     c[0] ^= 3;
	  	return c;
	}
	
	/**
	 * Any name other than s_marshal[2] or s_marshal[0], including s_marshal[1] and unexpected
	 * names, is parsed as a full date and time.
	 */
	@Override
	public Object readInstance(XmlPullParser parser,String namespace,String name,PropertyInfo expected) throws IOException,XmlPullParserException {					 
		// Le nom du type lu choisit la forme : heure seule, date seule, ou date et heure
		return IsoDate.stringToDate(parser.nextText(),name.equals(s_marshal[2]) ? IsoDate.TIME : name.equals(s_marshal[0]) ? IsoDate.DATE : IsoDate.DATE_TIME);
	} 

	@Override
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(envelope.xsd,s_marshal[1],DateTimeProperty.class,this);
		envelope.addMapping(envelope.xsd,s_marshal[0],DateProperty.class,this);
		envelope.addMapping(envelope.xsd,s_marshal[2],TimeProperty.class,this);
	}

	@Override
	public void writeInstance(XmlSerializer writer, Object obj) throws IOException {
		// The text written is whatever the property object's toString returns; this method applies
		// no IsoDate formatting.
		writer.text(obj.toString());		
	}		
	
}
