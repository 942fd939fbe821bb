package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.ws.property.SoapValue;

/**
 * Type d'un schéma XML.
 */
public abstract class SchemaType implements TypeDefinition
{
	final Schema schema;

	SchemaType(Schema schema)
	{
		this.schema = schema;
	}

	public final Schema getSchema()
	{
		return schema;
	}

	/**
	 * Retourne le type dont celui-ci dérive, ou null.
	 */
	abstract SchemaType getBaseType();

	/**
	 * Retourne une nouvelle valeur vide de ce type.
	 */
	public abstract SoapValue newValue();

	/**
	 * Indique si une valeur de ce type peut tenir lieu d'une valeur du type donné : le même type ou l'un de ses dérivés.
	 */
	public boolean isCompatible(SchemaType type)
	{
		for (SchemaType t = this; t != null; t = t.getBaseType()) {
			if (t == type) {
				return true;
			}
		}
		return false;
	}
}
