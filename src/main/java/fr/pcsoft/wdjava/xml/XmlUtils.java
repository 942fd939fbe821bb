package fr.pcsoft.wdjava.xml;

import fr.pcsoft.wdjava.core.ressources.ResourceManager;
import fr.pcsoft.wdjava.file.WDFileUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Outils de lecture des documents XML (DOM avec espaces de nommage).
 */
public final class XmlUtils
{
	private XmlUtils()
	{
	}

	public static DocumentBuilder getDocumentBuilder() throws XmlException
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			return factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new XmlException(e.toString());
		}
	}

	/**
	 * Ouvre un document : fichier associé au projet, sinon URL (adresse avec un protocole), sinon fichier.
	 */
	public static InputStream openStream(String location) throws IOException
	{
		InputStream in = ResourceManager.openStream(location);
		if (in != null) {
			return in;
		}
		// Un protocole a au moins deux lettres ("D:\..." est un chemin)
		if (location.matches("[a-zA-Z][a-zA-Z0-9+.-]+:.*")) {
			return new URL(location).openStream();
		}
		return new FileInputStream(WDFileUtils.getFile(location));
	}

	public static Document parse(DocumentBuilder builder, String location) throws XmlException
	{
		try (InputStream in = openStream(location)) {
			return builder.parse(in);
		} catch (IOException | SAXException e) {
			throw new XmlException(e.toString());
		}
	}

	public static QName getQName(Node node)
	{
		return new QName(node.getNamespaceURI(), node.getLocalName());
	}

	/**
	 * Valeur d'un attribut, ou null s'il est absent. Un espace de nommage null désigne un attribut sans espace de nommage.
	 */
	public static String getAttribute(String name, String namespace, Element element)
	{
		Attr attr = element.getAttributeNodeNS(namespace, name);
		return attr != null ? attr.getValue() : null;
	}

	/**
	 * Valeur d'un attribut lue comme un nom qualifié "préfixe:nom", ou null si l'attribut est absent. Le préfixe est résolu
	 * dans la portée de l'élément ; un nom sans préfixe prend l'espace de nommage par défaut donné, sinon celui de la portée.
	 */
	public static QName getQNameAttribute(Element element, String name, String defaultNamespace, String namespace)
	{
		String value = getAttribute(name, namespace, element);
		if (value == null) {
			return null;
		}
		int colon = value.indexOf(':');
		if (colon > 0) {
			return new QName(element.lookupNamespaceURI(value.substring(0, colon)), value.substring(colon + 1));
		}
		return new QName(defaultNamespace != null ? defaultNamespace : element.lookupNamespaceURI(null), value);
	}

	public static <T extends Node> T getFirstChild(Node node, Class<T> type)
	{
		return next(node.getFirstChild(), type);
	}

	public static <T extends Node> T getNextSibling(Node node, Class<T> type)
	{
		return next(node.getNextSibling(), type);
	}

	// Le premier nœud du type donné à partir de celui-ci, parmi ses suivants
	private static <T extends Node> T next(Node node, Class<T> type)
	{
		while (node != null && !type.isInstance(node)) {
			node = node.getNextSibling();
		}
		return type.cast(node);
	}
}
