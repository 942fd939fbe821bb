/*
 * Tests the XmlUtils DOM helpers: element and attribute names, QName attributes resolved against
 * the namespaces in scope, and navigation that returns only elements and skips comments,
 * whitespace and text. It also checks that qualified names compare without regard to case. parse
 * reads a string through XmlUtils's own document builder.
 */
package fr.pcsoft.wdjava.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.w3c.dom.Element;

public class XmlUtilsTest {
    static Element parse(String xml) throws Exception {
        return XmlUtils.getDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }

    @Test
    public void readsNamesAttributesAndChildrenWithNamespaces() throws Exception {
        // The root mixes a comment, whitespace, a prefixed child, text and an unprefixed child
        // that takes the default namespace.
        Element root = parse("<a:x xmlns:a=\"urn:a\" xmlns=\"urn:d\" t=\"a:y\" u=\"z\"><!--c--> <a:z/>text<w/></a:x>");
        assertEquals(new QName("urn:a", "x"), XmlUtils.getQName(root));
        // getAttribute returns the raw text, prefix included; a missing attribute gives null.
        assertEquals("a:y", XmlUtils.getAttribute("t", null, root));
        assertNull(XmlUtils.getAttribute("n", null, root));
        // The prefix is resolved through the declaration on the root.
        assertEquals(new QName("urn:a", "y"), XmlUtils.getQNameAttribute(root, "t", null, null));
        assertNull(XmlUtils.getQNameAttribute(root, "n", null, null));
        // The comment and the whitespace before z are skipped.
        Element z = XmlUtils.getFirstChild(root, Element.class);
        assertEquals("z", z.getLocalName());
        // The text after z is skipped, and w takes the default namespace urn:d.
        assertEquals(new QName("urn:d", "w"), XmlUtils.getQName(XmlUtils.getNextSibling(z, Element.class)));
        assertNull(XmlUtils.getNextSibling(XmlUtils.getNextSibling(z, Element.class), Element.class));
    }

    @Test
    public void anUnprefixedQNameTakesTheGivenDefaultElseTheDefaultInScope() throws Exception {
        Element root = parse("<x xmlns=\"urn:d\" u=\"z\"/>");
        // A default namespace passed in wins over the one in scope; with null, the in-scope
        // default is used.
        assertEquals(new QName("urn:g", "z"), XmlUtils.getQNameAttribute(root, "u", "urn:g", null));
        assertEquals(new QName("urn:d", "z"), XmlUtils.getQNameAttribute(root, "u", null, null));
    }

    @Test
    public void qnamesCompareIgnoringCase() {
        assertEquals(new QName("urn:A", "X"), new XmlQName("urn:a", "x"));
        // Hash codes also ignore case, so these names behave as the same key.
        assertEquals(new QName("urn:A", "X").hashCode(), new QName("urn:a", "x").hashCode());
    }
}
