package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.xml.QName;
import fr.pcsoft.wdjava.xml.SchemaNamespaces;

import java.util.HashMap;
import java.util.Map;

/**
 * Les types prédéfinis de XML Schema : un nom qualifié dans l'un des espaces de nommage de XML Schema.
 */
public final class PredefinedTypes
{
	private static final Map<String, SimpleType> types = new HashMap<String, SimpleType>();

	private PredefinedTypes()
	{
	}

	public static boolean isPredefined(QName name)
	{
		String ns = name.getNamespaceUri();
		return ns.equalsIgnoreCase(SchemaNamespaces.W3C_XML_SCHEMA_NS_URI_2001) || ns.equalsIgnoreCase(SchemaNamespaces.W3C_XML_SCHEMA_NS_URI_1999)
			|| ns.equalsIgnoreCase(SchemaNamespaces.W3C_URI_200010);
	}

	/**
	 * Retourne le type prédéfini de ce nom, le même à chaque appel.
	 */
	public static synchronized SimpleType getType(String localPart)
	{
		SimpleType type = types.get(localPart);
		if (type == null) {
			type = new SimpleType(null);
			types.put(localPart, type);
		}
		return type;
	}
}
