package fr.pcsoft.wdjava.ws.wsdl.schema;

/**
 * Définition d'un type d'un modèle de service.
 */
public interface TypeDefinition
{
}
