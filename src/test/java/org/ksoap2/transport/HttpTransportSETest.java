package org.ksoap2.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import fr.pcsoft.wdjava.ws.property.SslSoapTransport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSETest
{
	private static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";

	private HttpServer server;
	private final List<String> received = new ArrayList<>();

	// A loopback server that records "method|SOAPAction|Content-Type|body" and answers with the given status and reply.
	private String start(int status, String reply, String charset) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/ws", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			received.add(exchange.getRequestMethod() + "|" + exchange.getRequestHeaders().getFirst("SOAPAction") + "|"
				+ exchange.getRequestHeaders().getFirst("Content-Type") + "|" + body);
			byte[] bytes = reply.getBytes(charset);
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(bytes);
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/ws";
	}

	@After
	public void stop()
	{
		if (server != null)
		{
			server.stop(0);
		}
	}

	private static String reply(String body)
	{
		return "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + ENV11
			+ "\"><SOAP-ENV:Header><h><x/></h></SOAP-ENV:Header><SOAP-ENV:Body>" + body + "</SOAP-ENV:Body></SOAP-ENV:Envelope>";
	}

	private static SoapSerializationEnvelope setPin()
	{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.setOutputSoapObject(new SoapObject("urn:t", "setPin").addProperty("pin", 3).addProperty("cle", "K"));
		return envelope;
	}

	@Test
	public void callWritesTheRpcRequestAndReadsAnIsoReply() throws Exception
	{
		String url = start(200, reply("<ns1:getMaterielXmlResponse xmlns:ns1=\"urn:t\"><varRetour>&lt;?xml version=\"1.0\" "
			+ "encoding=\"ISO-8859-1\"?&gt;&lt;materiel&gt;\u00e9&lt;/materiel&gt;</varRetour></ns1:getMaterielXmlResponse>"), "ISO-8859-1");
		HttpTransportSE transport = new HttpTransportSE(url, 5000);
		transport.debug = true;
		SoapSerializationEnvelope envelope = setPin();
		transport.call("urn:t#setPin", envelope, null);

		String[] request = received.get(0).split("\\|", 4);
		assertEquals("POST", request[0]);
		assertEquals("\"urn:t#setPin\"", request[1]);
		assertTrue(request[2].startsWith("text/xml"));
		assertEquals(transport.requestDump, request[3]);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request[3].getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		assertEquals(ENV11 + " Envelope", root.getNamespaceURI() + " " + root.getLocalName());
		Element operation = (Element) root.getElementsByTagNameNS(ENV11, "Body").item(0).getFirstChild();
		assertEquals("urn:t setPin", operation.getNamespaceURI() + " " + operation.getLocalName());
		StringBuilder parts = new StringBuilder();
		for (Node part = operation.getFirstChild(); part != null; part = part.getNextSibling())
		{
			parts.append(part.getNamespaceURI()).append(' ').append(part.getLocalName()).append('=').append(part.getTextContent()).append(';');
			assertEquals(0, ((Element) part).getAttributes().getLength());
		}
		assertEquals("null pin=3;null cle=K;", parts.toString());

		assertEquals("getMaterielXmlResponse{varRetour=<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><materiel>\u00e9</materiel>; }",
			String.valueOf(envelope.bodyIn));
	}

	@Test
	public void theAppsTransportKeepsItsConnectionForASecondCall() throws Exception
	{
		String url = start(200, reply("<r><v>1</v></r>"), "ISO-8859-1");
		SslSoapTransport transport = new SslSoapTransport(url);
		for (int i = 0; i < 2; i++)
		{
			SoapSerializationEnvelope envelope = setPin();
			transport.call("a", envelope, null);
			assertEquals("r{v=1; }", String.valueOf(envelope.bodyIn));
		}
		assertEquals(2, received.size());
		assertNotNull(transport.getConnection());
	}

	@Test
	public void nestedEmptyAndNilElementsOfAReply() throws Exception
	{
		String url = start(200, reply("<r xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"><a> <b>1</b> </a><c> </c><d/>"
			+ "<e i:nil=\"true\"/></r>"), "ISO-8859-1");
		SoapSerializationEnvelope envelope = setPin();
		new HttpTransportSE(url).call(null, envelope, null);
		assertEquals("\"\"", received.get(0).split("\\|")[1]);
		assertEquals("r{a=a{b=1; }; c= ; d=; e=null; }", String.valueOf(envelope.bodyIn));
	}

	@Test
	public void soap12UsesItsContentTypeAndNoAction() throws Exception
	{
		String url = start(200, "<e:Envelope xmlns:e=\"http://www.w3.org/2003/05/soap-envelope\"><e:Body><x/></e:Body></e:Envelope>", "UTF-8");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
		envelope.setOutputSoapObject(new SoapObject("urn:t", "x"));
		new HttpTransportSE(url).call("urn:t#x", envelope, null);
		String[] request = received.get(0).split("\\|", 4);
		assertEquals("null", request[1]);
		assertTrue(request[2].startsWith("application/soap+xml"));
		assertEquals("x{}", String.valueOf(envelope.bodyIn));
	}

	@Test
	public void faultAndHttpErrorsAndAClosedPortThrow() throws Exception
	{
		String url = start(500, reply("<SOAP-ENV:Fault xmlns:SOAP-ENV=\"" + ENV11 + "\"><faultcode>SOAP-ENV:Server</faultcode>"
			+ "<faultstring>pin?</faultstring></SOAP-ENV:Fault>"), "ISO-8859-1");
		assertCallFails(url, "HTTP 500: Fault{faultcode=SOAP-ENV:Server; faultstring=pin?; }");
		stop();
		url = start(500, "oops", "UTF-8");
		assertCallFails(url, "HTTP 500");
		stop();
		server = null;
		int port;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			port = socket.getLocalPort();
		}
		assertCallFails("http://127.0.0.1:" + port + "/ws", null);
	}

	private static void assertCallFails(String url, String message) throws Exception
	{
		SoapSerializationEnvelope envelope = setPin();
		try
		{
			new HttpTransportSE(url, 5000).call("a", envelope, null);
			fail();
		}
		catch (IOException e)
		{
			if (message != null)
			{
				assertEquals(message, e.getMessage());
			}
		}
	}
}
