/*
 * Simple schema type whose optional named base is resolved through its schema on each getBaseType
 * call.
 */
package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.ws.property.SoapSimpleValue;
import fr.pcsoft.wdjava.ws.property.SoapValue;
import fr.pcsoft.wdjava.xml.QName;

/**
 * Type simple d'un schéma XML.
 */
public class SimpleType extends SchemaType
{
	private QName type = null;

	SimpleType(Schema schema)
	{
		super(schema);
	}

	public final void setType(QName type)
	{
		this.type = type;
	}

	@Override
	SchemaType getBaseType()
	{
		// Predefined types have a null schema, so their base is null and the isCompatible walk
		// stops there.
		return type != null && schema != null ? schema.resolveType(type) : null;
	}

	@Override
	public SoapValue newValue()
	{
		return new SoapSimpleValue();
	}
}
