package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Message d'erreur d'une opération.
 */
public class Fault extends MessageReference
{
	public Fault()
	{
		super();
	}
}
