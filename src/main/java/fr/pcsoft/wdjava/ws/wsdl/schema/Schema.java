/*
 * One XML schema of a WSDL document, which registers its named types under the target namespace
 * and resolves type references. resolveType first checks the predefined XML Schema namespaces,
 * then asks the owning SchemaSet so that the types of every schema are found; with no set it looks
 * only here.
 */
package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.ws.wsdl.SchemaSet;
import fr.pcsoft.wdjava.xml.QName;

import java.util.HashMap;
import java.util.Map;

/**
 * Un schéma XML d'un document WSDL : ses types nommés.
 */
public class Schema
{
	private final SchemaSet set;

	private final String location;

	private String targetNamespace = "";

	private String defaultNamespace = null;

	private final Map<QName, SchemaType> types = new HashMap<QName, SchemaType>();

	public Schema(SchemaSet set, String location)
	{
		this.set = set;
		this.location = location;
	}

	public final void setTargetNamespace(String targetNamespace)
	{
		this.targetNamespace = targetNamespace != null ? targetNamespace : "";
	}

	public final void setDefaultNamespace(String defaultNamespace)
	{
		this.defaultNamespace = defaultNamespace;
	}

	public final String getDefaultNamespace()
	{
		return defaultNamespace;
	}

	public final SchemaElement createElement(String name)
	{
		return new SchemaElement(this, name);
	}

	public final SimpleType createSimpleType(String name, boolean inline)
	{
		return register(new SimpleType(this), name, inline);
	}

	public final ComplexType createComplexType(String name, boolean inline)
	{
		return register(new ComplexType(this), name, inline);
	}

	/**
	 * Inline types are returned but never stored, so findType cannot find them; a second named
	 * type with the same namespace and name replaces the first.
	 */
	private <T extends SchemaType> T register(T type, String name, boolean inline)
	{
		if (!inline) {
			// The key takes the target namespace current at creation, so setTargetNamespace must
			// be called before named types are created.
			types.put(new QName(targetNamespace, name), type);
		}
		return type;
	}

	public final SchemaType findType(QName name)
	{
		return types.get(name);
	}

	/**
	 * Résout un type nommé : type prédéfini, sinon type d'un des schémas du document, sinon null.
	 */
	final SchemaType resolveType(QName name)
	{
		if (PredefinedTypes.isPredefined(name)) {
			return PredefinedTypes.getType(name.getLocalPart());
		}
		return set != null ? set.findType(name) : findType(name);
	}
}
