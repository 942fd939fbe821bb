/*
 * Extension or restriction of a base type: the base name plus the elements declared inside the
 * derivation, which ComplexType reads and resolves.
 */
package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.xml.QName;

import java.util.ArrayList;
import java.util.List;

/**
 * Dérivation (extension ou restriction) d'un type de base.
 */
public class Derivation implements ParticleContainer
{
	private final Schema schema;

	private QName base = null;

	final List<SchemaElement> elements = new ArrayList<SchemaElement>();

	Derivation(Schema schema)
	{
		this.schema = schema;
	}

	public final void setBase(QName base)
	{
		this.base = base;
	}

	final QName getBase()
	{
		return base;
	}

	@Override
	public final void addElement(SchemaElement element)
	{
		elements.add(element);
	}

	/**
	 * Built with a null name, which SchemaElement turns into "", and not added to the element
	 * list.
	 */
	public final SchemaElement createAttribute()
	{
		return new SchemaElement(schema, null);
	}
}
