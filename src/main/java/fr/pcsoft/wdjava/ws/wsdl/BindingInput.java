package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Message d'entrée d'une opération de liaison.
 */
public class BindingInput extends BindingMessage
{
	public BindingInput()
	{
		super();
	}
}
