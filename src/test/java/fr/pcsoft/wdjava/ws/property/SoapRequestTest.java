/*
 * Tests that build SOAP requests from a small in-memory WSDL model, check the envelope and headers
 * each style and version gives, check that each send through a transport uses its own connection,
 * and check that hostname checks fail when the session has no peer certificate. definition()
 * builds the model that most tests here share.
 */
package fr.pcsoft.wdjava.ws.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.ws.WDClientWSTest;
import fr.pcsoft.wdjava.ws.WsError;
import fr.pcsoft.wdjava.ws.wsdl.Binding;
import fr.pcsoft.wdjava.ws.wsdl.Definitions;
import fr.pcsoft.wdjava.ws.wsdl.OperationNode;
import fr.pcsoft.wdjava.ws.wsdl.WebServiceDefinition;
import fr.pcsoft.wdjava.ws.wsdl.WsdlModel;

import java.lang.reflect.Proxy;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.ServiceConnection;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoapRequestTest {
    /**
     * Builds target namespace "urn:t", a binding of the given style and version, service wspi with
     * port p, and an operation setPin with no SOAP action.
     */
    static WebServiceDefinition definition(String style, SoapVersion version) {
        Definitions defs = new WsdlModel().getDefinitions();
        defs.setTargetNamespace("urn:t");
        Binding binding = defs.createBinding("b");
        binding.setSoapVersion(version);
        binding.setStyle(style);
        WebServiceDefinition def = new WebServiceDefinition("setPin");
        def.setPort(defs.createService("wspi").createPort("p"));
        def.getPort().setBinding(binding);
        def.setBindingOperation(binding.createOperation("setPin"));
        return def;
    }

    @Test
    public void anRpcRequestWithoutActionJoinsNamespaceAndOperation() {
        // Each request test constructs the project first.
        new WDClientWSTest.Projet();
        SoapRequest request = new SoapRequest(definition("rpc", SoapVersion.VERSION_11), null, "");
        // the separator is hidden (empty)
        assertEquals("urn:tsetPin", request.getSoapAction());
        // An rpc body is named after the operation, in the target namespace.
        assertEquals("urn:t", request.getBody().getNamespace());
        assertEquals("setPin", request.getBody().getName());
        assertFalse(request.getEnvelope() instanceof DocumentEnvelope);
        assertEquals(SoapEnvelope.VER11, request.getEnvelope().version);
        assertTrue(request.getEnvelope().implicitTypes);
        assertFalse(request.getEnvelope().dotNet);
        // With a null user no header is added.
        assertNull(request.getHeaders());
    }

    @Test
    public void aDocumentRequestUsesTheDocumentEnvelopeAndCredentialsAddAHeader() {
        new WDClientWSTest.Projet();
        SoapRequest request = new SoapRequest(definition(OperationNode.STYLE_DOCUMENT, SoapVersion.VERSION_12), "u", "p");
        assertTrue(request.getEnvelope() instanceof DocumentEnvelope);
        assertEquals(SoapEnvelope.VER12, request.getEnvelope().version);
        // A user and password add exactly one header.
        assertEquals(1, request.getHeaders().size());
    }

    @Test
    public void eachCallThroughOneTransportOpensItsOwnConnection() {
        new WDClientWSTest.Projet();
        SslSoapTransport transport = new SslSoapTransport("http://127.0.0.1:1/wspi");
        ServiceConnection[] connections = new ServiceConnection[2];
        for (int i = 0; i < 2; i++) {
            try {
                transport.send(new SoapRequest(definition("rpc", SoapVersion.VERSION_11), null, ""));
            } catch (WsError e) {
                // nothing listens on that port
            }
            // Read after each send, so the two calls can be compared.
            connections[i] = transport.getConnection();
        }
        // Two distinct objects show that each send opened a new connection.
        assertNotSame(connections[0], connections[1]);
    }

    @Test
    public void aHostnameIsCheckedAgainstTheServerCertificate() {
        SSLSession sansCertificat = (SSLSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { SSLSession.class },
                (proxy, method, args) -> { throw new SSLPeerUnverifiedException(method.getName()); });
        // The failure gives false instead of propagating.
        assertFalse(new DefaultHostnameVerifier().verify("autre.example", sansCertificat));
    }
}
