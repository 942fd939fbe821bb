/*
 * Holds the schemas of one WSDL model and looks up named types across all of them. createSchema
 * links each new Schema back to this set, so Schema.resolveType searches every schema and not only
 * its own.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.ws.wsdl.schema.Schema;
import fr.pcsoft.wdjava.ws.wsdl.schema.SchemaType;
import fr.pcsoft.wdjava.xml.QName;

import java.util.ArrayList;
import java.util.List;

/**
 * Les schémas XML d'un document WSDL.
 */
public class SchemaSet
{
	private final WsdlModel model;

	private final List<Schema> schemas = new ArrayList<Schema>();

	SchemaSet(WsdlModel model)
	{
		this.model = model;
	}

	public final WsdlModel getModel()
	{
		return model;
	}

	public final Schema createSchema(String location)
	{
		Schema schema = new Schema(this, location);
		schemas.add(schema);
		return schema;
	}

	/**
	 * Recherche un type nommé dans les schémas.
	 */
	public final SchemaType findType(QName name)
	{
		// Creation order decides: the earliest schema that defines the name wins, and null means
		// none does.
		for (Schema schema : schemas) {
			SchemaType type = schema.findType(name);
			if (type != null) {
				return type;
			}
		}
		return null;
	}
}
