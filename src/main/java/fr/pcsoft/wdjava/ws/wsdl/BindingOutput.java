package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Message de sortie d'une opération de liaison.
 */
public class BindingOutput extends BindingMessage
{
	public BindingOutput()
	{
		super();
	}
}
