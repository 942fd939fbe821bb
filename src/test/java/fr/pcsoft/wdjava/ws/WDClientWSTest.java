package fr.pcsoft.wdjava.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.rendatro.pidroid.R;
import com.sun.net.httpserver.HttpServer;

import fr.pcsoft.wdjava.core.application.ProjetMinimal;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.ws.wsdl.Binding;
import fr.pcsoft.wdjava.ws.wsdl.BindingOperation;
import fr.pcsoft.wdjava.ws.wsdl.Definitions;
import fr.pcsoft.wdjava.ws.wsdl.Input;
import fr.pcsoft.wdjava.ws.wsdl.Message;
import fr.pcsoft.wdjava.ws.wsdl.Operation;
import fr.pcsoft.wdjava.ws.wsdl.WsdlModel;
import fr.pcsoft.wdjava.xml.QName;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WDClientWSTest {
    static final String WSDL = "http://192.168.0.5/pidroid/wspi.php?wsdl";

    /** A project that registers the WSDL as its associated file, as the app does. */
    public static class Projet extends ProjetMinimal {
        @Override protected void declarerRessources() { ajouterFichierAssocie(WSDL, R.raw.wspi_6, ""); }
    }

    HttpServer server;
    final StringBuilder received = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        new Projet().initialiserProjet("piDroid", "", null);
        WDAppManager.setContext(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            received.append(ex.getRequestHeaders().getFirst("SOAPAction")).append(' ')
                    .append(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = ("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV="
                    + "\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body><ns1:setPinResponse xmlns:ns1=\"urn:t\">"
                    + "<varRetour>1</varRetour></ns1:setPinResponse></SOAP-ENV:Body></SOAP-ENV:Envelope>").getBytes(StandardCharsets.ISO_8859_1);
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(reply); }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The model of a WSDL with service wspi, port, rpc SOAP 1.1 binding, operation setPin(pin int, etat int, cle string). */
    static WsdlModel model() {
        WsdlModel model = new WsdlModel();
        Definitions defs = model.getDefinitions();
        defs.setTargetNamespace("urn:t");
        Message in = defs.createMessage("setPinRequest");
        in.createPart("pin").setReference(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        in.createPart("etat").setReference(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        in.createPart("cle").setReference(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        Operation op = defs.createPortType("pt").createOperation("setPin");
        op.setInput(new Input());
        op.getInput().setMessage(in);
        Binding binding = defs.createBinding("b");
        BindingOperation bop = binding.createOperation("setPin");
        bop.setSoapAction("urn:t#setPin");
        bop.setOperation(op);
        defs.createService("wspi").createPort("p").setBinding(binding);
        return model;
    }

    WDClientWS client(String url) {
        WDClientWS client = new WDClientWS(null, "wspi");
        client.setModel(model());
        client.get("Adresse").setValeur(new WDChaine(url));
        return client;
    }

    @Test
    public void getClientWSGivesOneClientThatKeepsItsAddress() {
        WDWSManager.declarerWebService("wspi", WSDL);
        WDClientWS client = WDWSManager.getClientWS("wspi", "wspi");
        assertSame(client, WDWSManager.getClientWS("wspi", "wspi"));
        client.get("Adresse").setValeur(new WDChaine("http://127.0.0.1:1/x"));
        assertEquals("http://127.0.0.1:1/x", WDWSManager.getClientWS("wspi", "wspi").get("Adresse").getString());
    }

    @Test
    public void invoquerMethodeSendsThePartsInOrderAndReturnsTheReplyText() {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ws.php";
        String reply = client(url).invoquerMethode("setPin", new WDEntier(3), new WDEntier(1), new WDChaine("K")).getString();
        assertEquals("setPinResponse{varRetour=1; }", reply);
        String request = received.toString();
        assertTrue(request, request.startsWith("\"urn:t#setPin\" "));
        assertTrue(request, request.matches("(?s).*setPin[^>]*>\\s*<pin>3</pin>\\s*<etat>1</etat>\\s*<cle>K</cle>.*"));
    }

    @Test
    public void aRefusedConnectionRecordsTheNetworkErrorAndReturnsEmpty() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        WDErreurManager.reportError("avant");
        assertEquals("", client("http://127.0.0.1:" + port + "/x").invoquerMethode("setPin", new WDEntier(3)).getString());
        assertNotEquals("avant", WDErreurManager.getDerniereErreur());
    }

    @Test
    public void anUnknownOperationOrTooManyArgumentsAreRecordedErrors() {
        WDClientWS client = client("http://127.0.0.1:1/x");
        assertEquals("", client.invoquerMethode("getPin").getString());
        assertEquals("getPin", WDErreurManager.getDerniereErreur());
        WDErreurManager.reportError("avant");
        assertEquals("", client.invoquerMethode("setPin", new WDEntier(1), new WDEntier(1), new WDChaine("K"), new WDEntier(0)).getString());
        assertEquals("setPin", WDErreurManager.getDerniereErreur());
        assertTrue(received.length() == 0);
    }

    @Test
    public void theWsdlIsReadFromTheAssociatedFileAndStopsAtTheRootCheck() {
        WDWSManager.declarerWebService("wspi-raw", WSDL);
        WDErreurManager.reportError("avant");
        assertEquals("", WDWSManager.getClientWS("wspi-raw", "wspi").invoquerMethode("getMaterielXml", new WDChaine("K"), new WDEntier(1)).getString());
        // the hidden vocabulary is empty: the root check raises an error with empty texts (a read failure would name the file)
        assertEquals("", WDErreurManager.getDerniereErreur());
    }

    @Test
    public void aMissingWsdlRecordsTheReadErrorAndIsRetriedOnTheNextCall() {
        WDWSManager.declarerWebService("wspi-missing", "/nonexistent/wspi.wsdl");
        WDClientWS client = WDWSManager.getClientWS("wspi-missing", "wspi");
        assertEquals("", client.invoquerMethode("setPin").getString());
        assertTrue(WDErreurManager.getDerniereErreur(), WDErreurManager.getDerniereErreur().contains("wspi.wsdl"));
        WDErreurManager.reportError("avant");
        client.invoquerMethode("setPin");
        assertTrue(WDErreurManager.getDerniereErreur().contains("wspi.wsdl"));
    }
}
