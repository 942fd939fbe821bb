package fr.pcsoft.wdjava.ws.wsdl.schema;

/**
 * Contenant d'éléments de schéma (séquence, choix, dérivation).
 */
public interface ParticleContainer
{
	void addElement(SchemaElement element);
}
