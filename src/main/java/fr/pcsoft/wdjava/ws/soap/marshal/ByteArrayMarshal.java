/*
 * Converts between SOAP element text and Java byte arrays for the ksoap2 serializer. register
 * binds two XSD type names from s_marshal to byte[] on an envelope. After that the envelope calls
 * readInstance, which turns element text into bytes through CoreUtils.decode and then
 * StringUtils.toBytes, and writeInstance, which runs the same chain in reverse.
 */
package fr.pcsoft.wdjava.ws.soap.marshal;

import fr.pcsoft.wdjava.core.CoreUtils;
import fr.pcsoft.wdjava.core.date.StringUtils;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class ByteArrayMarshal
	implements Marshal
{			 
	/**
	 * Both type names are computed once at class load by passing each literal through toXorChars
	 * and then decryptChars.
	 */
	private static final String[] s_marshal = new String[] {decryptChars(toXorChars("")), decryptChars(toXorChars(""))};  
	public static Class  s_class = byte[].class;
		
	public ByteArrayMarshal() {
		super();
	}

	// Decodes an obfuscated string constant
	private static String decryptChars(char[] encrypted) {
	  final int keys[] = {91,100,63,82,120};
	  char[] c = encrypted;
	    // Each character is XORed in place with keys[i % 5], so the key repeats every five
	    // characters and the sixth character reuses keys[0]. The result is interned.
	    for(int i=0; c.length > i; i++) {
	    	c[i] = (char)(keys[i % keys.length] ^ c[i]);
	    }
	    return new String(c).intern();
	}
	
	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		// Only a one-character literal gets this extra XOR; longer literals pass through
		// unchanged.
		if(c.length ==1)
     c[0] ^= 'x';
	  	return c;
	}
	
	@Override
	public Object readInstance(XmlPullParser parser,String namespace,String name,PropertyInfo expected) throws IOException,	XmlPullParserException {
		return StringUtils.toBytes(CoreUtils.decode(parser.nextText()));
	}

	@Override
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(envelope.xsd,s_marshal[0],s_class,this);					
		envelope.addMapping(envelope.xsd,s_marshal[1],s_class,this);					
	}
	
	@Override
	public void writeInstance(XmlSerializer writer,Object obj) throws IOException	{
		writer.text(CoreUtils.encode(StringUtils.fromBytes((byte[])obj)));
	}	
}
