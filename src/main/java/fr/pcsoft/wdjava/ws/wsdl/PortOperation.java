package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Opération d'un port (ce modèle n'est pas rempli par l'analyseur).
 */
public class PortOperation
{
	public PortOperation(String name)
	{
	}

	final void setPort(PortNode port)
	{
	}

	public void reset()
	{
	}
}
