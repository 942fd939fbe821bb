package fr.pcsoft.wdjava.ws.wsdl.schema;

/**
 * Définition d'un port d'un modèle de service.
 */
public class PortDefinition
{
}
