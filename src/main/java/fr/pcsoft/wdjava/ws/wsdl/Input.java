package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Message d'entrée d'une opération.
 */
public class Input extends MessageReference
{
	public Input()
	{
		super();
	}

	public Input(String name)
	{
		super(name);
	}
}
