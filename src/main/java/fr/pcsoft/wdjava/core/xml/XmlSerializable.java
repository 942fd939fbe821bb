/*
 * Lets an object write itself to an XmlWriter and rebuild itself from a node.
 */
package fr.pcsoft.wdjava.core.xml;

import java.io.IOException;
import fr.pcsoft.wdjava.xml.classic.XmlNode;

public interface XmlSerializable {

	public void serialiser_XML(XmlWriter writer) throws IOException;
	
	public void deserialiser_XML(XmlReader reader,XmlNode node) throws XmlException;
}
