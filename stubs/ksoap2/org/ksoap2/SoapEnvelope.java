// Small stand-in for the ksoap2 library, written from the project's callers (fr.pcsoft.wdjava.ws): the SOAP 1.1 or 1.2
// envelope of a request (Envelope, Body, then the body that the subclass writes) and of its reply (bodyIn).
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class SoapEnvelope
{
	public static final int VER11 = 110;
	public static final int VER12 = 120;

	public final int version;
	public String env;
	public String xsd = "http://www.w3.org/2001/XMLSchema";
	public String xsi = "http://www.w3.org/2001/XMLSchema-instance";

	public Object bodyOut;
	public Object bodyIn;

	public SoapEnvelope(int version)
	{
		this.version = version;
		env = version == VER12 ? "http://www.w3.org/2003/05/soap-envelope" : "http://schemas.xmlsoap.org/soap/envelope/";
	}

	public void setOutputSoapObject(Object body)
	{
		bodyOut = body;
	}

	/** The HTTP content type of a request in this version. */
	public String getContentType()
	{
		return (version == VER12 ? "application/soap+xml" : "text/xml") + ";charset=utf-8";
	}

	public abstract void writeBody(XmlSerializer writer) throws IOException;

	/** Reads the element the parser stands on (the first child of Body) into bodyIn, up to its end tag. */
	protected abstract void readBody(XmlPullParser parser) throws IOException, XmlPullParserException;

	public void write(XmlSerializer writer) throws IOException
	{
		writer.setPrefix("v", env);
		writer.startTag(env, "Envelope");
		writer.startTag(env, "Body");
		writeBody(writer);
		writer.endTag(env, "Body");
		writer.endTag(env, "Envelope");
	}

	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, env, "Envelope");
		parser.nextTag();
		if (parser.getName().equals("Header") && env.equals(parser.getNamespace()))
		{
			while (parser.getDepth() > 2 || parser.getEventType() != XmlPullParser.END_TAG)
			{
				parser.next();
			}
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, env, "Body");
		if (parser.nextTag() == XmlPullParser.START_TAG)
		{
			readBody(parser);
		}
	}
}
