package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Paramètre de sortie d'une partie de liaison.
 */
public class PartOutput
{
	private String name = "";

	public final String getName()
	{
		return name;
	}
}
