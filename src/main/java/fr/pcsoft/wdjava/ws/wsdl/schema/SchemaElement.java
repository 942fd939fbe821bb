package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.xml.QName;

import java.util.Map;

/**
 * Élément (ou attribut) d'un schéma XML.
 */
public class SchemaElement
{
	private final Schema schema;

	private final String name;

	private QName typeName = null;

	private SchemaType inlineType = null;

	private boolean nillable = false;

	private int minOccurs = 1;

	private int maxOccurs = 1;

	private Map<QName, QName> attributes = null;

	SchemaElement(Schema schema, String name)
	{
		this.schema = schema;
		this.name = name != null ? name : "";
	}

	public final String getName()
	{
		return name;
	}

	public final void setType(QName typeName)
	{
		this.typeName = typeName;
	}

	public final void setInlineType(SchemaType inlineType)
	{
		this.inlineType = inlineType;
	}

	/**
	 * Retourne le type de l'élément : son type défini en ligne, sinon son type nommé résolu à chaque appel, ou null.
	 */
	public final SchemaType getType()
	{
		if (inlineType != null) {
			return inlineType;
		}
		return typeName != null ? schema.resolveType(typeName) : null;
	}

	public final void setNillable(boolean nillable)
	{
		this.nillable = nillable;
	}

	public final void setMinOccurs(int minOccurs)
	{
		this.minOccurs = minOccurs;
	}

	// -1 : pas de borne supérieure
	public final void setMaxOccurs(int maxOccurs)
	{
		this.maxOccurs = maxOccurs;
	}

	public final void setAttributes(Map<QName, QName> attributes)
	{
		this.attributes = attributes;
	}

	public final int getMaxOccurs()
	{
		return maxOccurs;
	}
}
