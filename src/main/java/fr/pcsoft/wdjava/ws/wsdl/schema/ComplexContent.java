package fr.pcsoft.wdjava.ws.wsdl.schema;

/**
 * Contenu complexe d'un type : son extension ou sa restriction d'un type de base.
 */
public class ComplexContent
{
	private final Schema schema;

	private Derivation extension = null;

	private Derivation restriction = null;

	ComplexContent(Schema schema)
	{
		this.schema = schema;
	}

	public final Derivation getExtension()
	{
		if (extension == null) {
			extension = new Derivation(schema);
		}
		return extension;
	}

	public final Derivation getRestriction()
	{
		if (restriction == null) {
			restriction = new Derivation(schema);
		}
		return restriction;
	}

	final boolean isExtension()
	{
		return extension != null;
	}

	// La dérivation déclarée, s'il y en a une
	final Derivation getDerivation()
	{
		return extension != null ? extension : restriction;
	}
}
