package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Traitement exécuté après l'analyse complète du document.
 */
public interface DeferredTask
{
	void resolve();
}
