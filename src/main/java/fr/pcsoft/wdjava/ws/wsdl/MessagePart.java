/*
 * Holds a message element's name, which is never null: a null argument and reset both store "".
 */
package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Élément d'un message.
 */
public class MessagePart
{
	private String name;

	public MessagePart(String name)
	{
		this.name = name != null ? name : "";
	}

	public final String getName()
	{
		return name;
	}

	public void reset()
	{
		name = "";
	}
}
