package fr.pcsoft.wdjava.core.xml;

import fr.pcsoft.wdjava.core.WDObjet;

import java.io.IOException;

/**
 * Ecriture d'une sérialisation XML, ligne par ligne avec indentation.
 */
public interface XmlWriter
{
	String getTagName();

	void writeLine(String ligne) throws IOException;

	void increaseIndent();

	void decreaseIndent();

	void writeValue(String balise, WDObjet valeur) throws IOException;
}
