package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Message d'erreur d'une opération de liaison.
 */
public class BindingFault extends BindingMessage
{
	public BindingFault()
	{
		super();
	}
}
