package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Élément rattaché à un modèle de service.
 */
public interface ModelElement
{
	ServiceModel getModel();

	void reset();
}
