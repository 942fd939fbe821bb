package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Paramètre d'entrée d'une partie de liaison.
 */
public class PartInput
{
	private String name = "";

	public final String getName()
	{
		return name;
	}
}
