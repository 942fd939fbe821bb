/*
 * Holds a WSDL message's parts in creation order; createPart appends each new part, and the client
 * matches call arguments to this order by position.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import java.util.ArrayList;
import java.util.List;

/**
 * Message WSDL : ses parties, dans l'ordre du document.
 */
public class Message
{
	private boolean unresolved = false;

	private final List<Part> parts = new ArrayList<Part>();

	Message()
	{
		super();
	}

	public final void setUnresolved(boolean unresolved)
	{
		this.unresolved = unresolved;
	}

	public final Part createPart(String name)
	{
		Part part = new Part(name);
		parts.add(part);
		return part;
	}

	public final List<Part> getParts()
	{
		return parts;
	}
}
