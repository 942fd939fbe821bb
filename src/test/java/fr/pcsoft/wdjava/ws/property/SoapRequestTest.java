package fr.pcsoft.wdjava.ws.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.ws.WDClientWSTest;
import fr.pcsoft.wdjava.ws.wsdl.Binding;
import fr.pcsoft.wdjava.ws.wsdl.Definitions;
import fr.pcsoft.wdjava.ws.wsdl.OperationNode;
import fr.pcsoft.wdjava.ws.wsdl.WebServiceDefinition;
import fr.pcsoft.wdjava.ws.wsdl.WsdlModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapEnvelope;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoapRequestTest {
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
        new WDClientWSTest.Projet();
        SoapRequest request = new SoapRequest(definition("rpc", SoapVersion.VERSION_11), null, "");
        // the separator is hidden (empty)
        assertEquals("urn:tsetPin", request.getSoapAction());
        assertEquals("urn:t", request.getBody().getNamespace());
        assertEquals("setPin", request.getBody().getName());
        assertFalse(request.getEnvelope() instanceof DocumentEnvelope);
        assertEquals(SoapEnvelope.VER11, request.getEnvelope().version);
        assertTrue(request.getEnvelope().implicitTypes);
        assertFalse(request.getEnvelope().dotNet);
        assertNull(request.getHeaders());
    }

    @Test
    public void aDocumentRequestUsesTheDocumentEnvelopeAndCredentialsAddAHeader() {
        new WDClientWSTest.Projet();
        SoapRequest request = new SoapRequest(definition(OperationNode.STYLE_DOCUMENT, SoapVersion.VERSION_12), "u", "p");
        assertTrue(request.getEnvelope() instanceof DocumentEnvelope);
        assertEquals(SoapEnvelope.VER12, request.getEnvelope().version);
        assertEquals(1, request.getHeaders().size());
    }
}
