package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Opération d'un port.
 */
public class PortOperation
{
	private String name;

	private PortNode port = null;

	public PortOperation(String name)
	{
		this.name = name;
	}

	final void setPort(PortNode port)
	{
		this.port = port;
	}

	public void reset()
	{
		port = null;
		name = null;
	}
}
