package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Message de sortie d'une opération.
 */
public class Output extends MessageReference
{
	public Output()
	{
		super();
	}

	public Output(String name)
	{
		super(name);
	}
}
