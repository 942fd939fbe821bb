/*
 * Contract for reading objects back from XML: lireObjet builds an object for a named destination
 * and lireValeur converts one node, while the constants name the tag and attributes read.
 */
package fr.pcsoft.wdjava.core.xml;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.xml.classic.XmlNode;

public interface XmlReader {
	
	public static final String DOCUMENT_TAG = "DOCUMENT";
	public static final String ID_ATTR = "#id";
	public static final String TYPE_ATTR = "type";
	public static final String HREF_ATTR = "href";

	public static final String ARRAY_TYPE_ATTR = "arrayType";
	
	public WDObjet lireObjet(String maDestination);
	
	public Object lireValeur(XmlNode node) throws XmlException, fr.pcsoft.wdjava.xml.XmlException;
}
