/*
 * Named link from an operation to a message, specialized by subclasses such as Output. setName
 * turns null into "", so getName never returns null, while the message stays null until setMessage
 * is called.
 */
package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Référence nommée d'une opération vers un message (entrée, sortie ou erreur).
 */
public abstract class MessageReference implements Named
{
	private String name = "";

	private Message message = null;

	public MessageReference()
	{
		super();
	}

	public MessageReference(String name)
	{
		setName(name);
	}

	public final void setName(String name)
	{
		this.name = name != null ? name : "";
	}

	@Override
	public final String getName()
	{
		return name;
	}

	public final void setMessage(Message message)
	{
		this.message = message;
	}

	public final Message getMessage()
	{
		return message;
	}
}
