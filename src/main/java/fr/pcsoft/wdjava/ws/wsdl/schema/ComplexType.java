package fr.pcsoft.wdjava.ws.wsdl.schema;

import fr.pcsoft.wdjava.ws.property.SoapCompositeValue;
import fr.pcsoft.wdjava.ws.property.SoapSimpleValue;
import fr.pcsoft.wdjava.ws.property.SoapValue;
import fr.pcsoft.wdjava.ws.wsdl.DeferredTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Type complexe d'un schéma XML : ses éléments et, s'il dérive d'un autre type, son contenu complexe.
 */
public class ComplexType extends SchemaType implements ParticleContainer, DeferredTask
{
	private final List<SchemaElement> elements = new ArrayList<SchemaElement>();

	private ComplexContent content = null;

	private SchemaType baseType = null;

	ComplexType(Schema schema)
	{
		super(schema);
	}

	@Override
	public final void addElement(SchemaElement element)
	{
		elements.add(element);
	}

	public final ComplexContent getContent()
	{
		if (content == null) {
			content = new ComplexContent(schema);
		}
		return content;
	}

	/**
	 * Lie le type de base, une fois tout le document analysé.
	 */
	@Override
	public void resolve()
	{
		Derivation derivation = content != null ? content.getDerivation() : null;
		baseType = derivation != null && derivation.getBase() != null ? schema.resolveType(derivation.getBase()) : null;
	}

	@Override
	SchemaType getBaseType()
	{
		return baseType;
	}

	// Les éléments du type : ceux du type de base étendu, puis ceux de la dérivation, puis les siens
	private void collectElements(List<SchemaElement> all)
	{
		Derivation derivation = content != null ? content.getDerivation() : null;
		if (derivation != null) {
			if (content.isExtension() && baseType instanceof ComplexType) {
				((ComplexType) baseType).collectElements(all);
			}
			all.addAll(derivation.elements);
		}
		all.addAll(elements);
	}

	/**
	 * Retourne une valeur composée vide, avec un enfant nommé par élément.
	 */
	@Override
	public SoapValue newValue()
	{
		List<SchemaElement> all = new ArrayList<SchemaElement>();
		collectElements(all);
		SoapCompositeValue value = new SoapCompositeValue(all.size());
		for (SchemaElement element : all) {
			SchemaType type = element.getType();
			SoapValue child = type != null ? type.newValue() : new SoapSimpleValue();
			child.setName(element.getName());
			value.addChild(child);
		}
		return value;
	}

	/**
	 * Retourne l'élément du type qui porte ce nom, ou null.
	 */
	public final SchemaElement findElement(String name)
	{
		List<SchemaElement> all = new ArrayList<SchemaElement>();
		collectElements(all);
		for (SchemaElement element : all) {
			if (element.getName().equals(name)) {
				return element;
			}
		}
		return null;
	}
}
