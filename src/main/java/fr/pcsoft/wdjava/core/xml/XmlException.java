/*
 * Exception for XML reading errors, carrying a message and an optional detail.
 */
package fr.pcsoft.wdjava.core.xml;

import fr.pcsoft.wdjava.core.error.DetailedException;

public class XmlException extends DetailedException {

	public XmlException(String s) {
		super(s);
	}

	public XmlException(String s,String detail) {
		super(s,detail);
	}
}
