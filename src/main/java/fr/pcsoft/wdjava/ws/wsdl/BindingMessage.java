package fr.pcsoft.wdjava.ws.wsdl;

import java.util.ArrayList;
import java.util.List;

/**
 * Message nommé d'une opération de liaison, avec les messages de ses en-têtes.
 */
public abstract class BindingMessage implements Named
{
	private String name = "";

	private final List<Message> messages = new ArrayList<Message>();

	public BindingMessage()
	{
		super();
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

	public final void addMessage(Message message)
	{
		messages.add(message);
	}
}
