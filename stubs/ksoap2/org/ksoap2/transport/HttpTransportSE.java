// Small stand-in for the ksoap2 library, written from the project's callers (fr.pcsoft.wdjava.ws): posts a SOAP
// envelope over HTTP and reads the reply into the envelope's bodyIn.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE
{
	protected final String url;
	protected final int timeout;
	public boolean debug;
	public String requestDump;

	public HttpTransportSE(String url)
	{
		this(url, 20000);
	}

	public HttpTransportSE(String url, int timeout)
	{
		this.url = url;
		this.timeout = timeout;
	}

	public String getPath() throws IOException
	{
		return new URL(url).getPath();
	}

	protected ServiceConnection getServiceConnection() throws IOException
	{
		return new ServiceConnectionSE(url, timeout);
	}

	@SuppressWarnings("rawtypes")
	public List call(String soapAction, SoapEnvelope envelope, List headers) throws IOException, XmlPullParserException
	{
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		XmlSerializer writer = factory.newSerializer();
		writer.setOutput(buffer, "UTF-8");
		envelope.write(writer);
		writer.flush();
		byte[] request = buffer.toByteArray();
		// With debug on, this stub keeps only the request text, whereas ksoap2's transport also
		// keeps the reply text in a responseDump field that this stub does not have.
		if (debug)
		{
			requestDump = new String(request, StandardCharsets.UTF_8);
		}

		ServiceConnection connection = getServiceConnection();
		try
		{
			connection.setRequestProperty("Content-Type", envelope.getContentType());
			if (envelope.version != SoapEnvelope.VER12)
			{
				connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
			}
			if (headers != null)
			{
				for (Object header : headers)
				{
					HeaderProperty property = (HeaderProperty) header;
					if (property.getKey() != null && !property.getKey().isEmpty())
					{
						connection.setRequestProperty(property.getKey(), property.getValue());
					}
				}
			}
			try (OutputStream out = connection.openOutputStream())
			{
				out.write(request);
			}
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK)
			{
				// Any status other than 200 gives a plain IOException carrying the status and any
				// fault text, where ksoap2 throws its own exception types.
				throw new IOException(readFault(factory, envelope, connection.getErrorStream(), "HTTP " + code));
			}
			try (InputStream in = connection.openInputStream())
			{
				envelope.parse(newParser(factory, in));
			}
			// the reply's headers are not collected
			return null;
		}
		finally
		{
			connection.disconnect();
		}
	}

	private static XmlPullParser newParser(XmlPullParserFactory factory, InputStream in) throws XmlPullParserException
	{
		XmlPullParser parser = factory.newPullParser();
		// no input encoding: the reply's XML declaration gives it
		parser.setInput(in, null);
		return parser;
	}

	// The message of a failed call: the fault's text when the error body is a SOAP fault, else the HTTP status.
	private static String readFault(XmlPullParserFactory factory, SoapEnvelope envelope, InputStream in, String status)
	{
		if (in != null)
		{
			try (InputStream body = in)
			{
				envelope.parse(newParser(factory, body));
				if (envelope.bodyIn instanceof SoapObject && "Fault".equals(((SoapObject) envelope.bodyIn).getName()))
				{
					return status + ": " + envelope.bodyIn;
				}
			}
			catch (IOException | XmlPullParserException | RuntimeException e)
			{
				// not a SOAP reply: the status alone
			}
		}
		return status;
	}
}
