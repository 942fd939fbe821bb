package fr.pcsoft.wdjava.ws.wsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.ws.property.SoapCompositeValue;
import fr.pcsoft.wdjava.ws.wsdl.schema.ComplexType;
import fr.pcsoft.wdjava.ws.wsdl.schema.Schema;
import fr.pcsoft.wdjava.ws.wsdl.schema.SchemaElement;
import fr.pcsoft.wdjava.xml.QName;

import org.junit.Test;

public class WsdlModelTest {
    static final String XSD = "http://www.w3.org/2001/XMLSchema";

    @Test
    public void aReferenceIsFoundByTheLaterDefinitionUnderItsPlainName() {
        WsdlModel model = new WsdlModel();
        Definitions defs = model.getDefinitions();
        defs.setTargetNamespace("urn:t");
        Binding ref = defs.createBindingReference(new QName("urn:t", "b"));
        assertSame(ref, model.findBinding("b"));
        assertNull(model.findBinding(new QName("urn:u", "b")));
        assertSame(defs.createMessage("m"), model.findMessageByName("m"));
        assertNull(model.findPortType("pt"));
    }

    @Test
    public void findOperationMatchesMessageNamesAndANullMatchesAny() {
        PortType pt = new WsdlModel().getDefinitions().createPortType("pt");
        Operation op = pt.createOperation("op");
        op.setInput(new Input("in"));
        BindingInput in = new BindingInput();
        in.setName(null);
        assertEquals("", in.getName());
        assertNull(pt.findOperation("op", in, null));
        in.setName("in");
        assertSame(op, pt.findOperation("op", in, null));
        assertSame(op, pt.findOperation("op", null, null));
        assertNull(pt.findOperation("op", null, new BindingOutput()));
        assertNull(pt.findOperation("other", null, null));
    }

    @Test
    public void theStyleOfTheOperationWinsOverTheBindingsAndDefaultsToRpc() {
        Definitions defs = new WsdlModel().getDefinitions();
        Binding binding = defs.createBinding("b");
        BindingOperation bop = binding.createOperation(null);
        assertEquals("", bop.getName());
        WebServiceDefinition def = new WebServiceDefinition("op");
        def.setPort(defs.createService("s").createPort("p"));
        def.getPort().setBinding(binding);
        def.setBindingOperation(bop);
        assertEquals(SoapStyle.RPC, def.getStyle());
        binding.setStyle("rpc");
        assertEquals(SoapStyle.RPC, def.getStyle());
        // the document style's name is hidden (empty)
        bop.setStyle(OperationNode.STYLE_DOCUMENT);
        assertEquals(SoapStyle.DOCUMENT, def.getStyle());
        assertNull(def.getSoapAction());
    }

    @Test
    public void elementTypesResolveLazilyAndExtensionsAddTheBaseElements() {
        Schema schema = new WsdlModel().getDefinitions().getSchemas().createSchema("s.xsd");
        schema.setTargetNamespace("urn:t");
        SchemaElement item = schema.createElement("item");
        item.setType(new QName("urn:t", "Derived"));
        assertNull(item.getType());
        ComplexType base = schema.createComplexType("Base", false);
        SchemaElement a = schema.createElement("a");
        a.setType(new QName(XSD, "string"));
        base.addElement(a);
        ComplexType derived = schema.createComplexType("Derived", false);
        derived.getContent().getExtension().setBase(new QName("urn:t", "Base"));
        derived.getContent().getExtension().addElement(schema.createElement("b"));
        derived.resolve();
        assertSame(derived, item.getType());
        assertTrue(derived.isCompatible(base));
        assertFalse(base.isCompatible(derived));
        SoapCompositeValue value = (SoapCompositeValue) item.getType().newValue();
        assertEquals(2, value.getPropertyCount());
        assertEquals(0, value.indexOfName("a", 0));
        assertEquals(1, value.indexOfName("b", 0));
    }
}
