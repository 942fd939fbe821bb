/*
 * Cursor over a read XML document: it moves to the first child or the next sibling, reports the
 * current node and its level, and runs named searches.
 */
package fr.pcsoft.wdjava.xml.classic;

/**
 * Position courante dans un document XML lu.
 */
public interface XmlNode
{
	boolean firstChild();

	boolean nextSibling();

	int getLevel();

	void setLevel(int niveau, int option);

	int getNodeType();

	String getNodeName();

	String getNodeValue();

	void search(String nom, boolean b, int i, int j, boolean b2, int k);

	boolean searchNext(String nom);

	void endSearch();
}
