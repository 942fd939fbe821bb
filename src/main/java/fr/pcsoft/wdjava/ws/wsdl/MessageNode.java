/*
 * Keeps the parts of a WSDL message in creation order and finds them by name. The list is created
 * on the first createElement call, and reset resets each part before dropping the list.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.XmlQName;

import java.util.LinkedList;

public class MessageNode extends ServiceNode
{
	private LinkedList<MessagePart> elements = null;

	public MessageNode(XmlQName name)
	{
		super(name);
	}

	private final void addElement(MessagePart element)
	{
		if(elements == null)
		{
			elements = new LinkedList<MessagePart>();
		}
		elements.add(element);
	}
	
	final MessagePart createElement(String name)
	{
		MessagePart element = new MessagePart(name);
		
		addElement(element);
		
		return element;
	}	
	
	public final MessagePart findElement(String elementName)
	{
		MessagePart result = null;
		
		if(elements != null && elements.size() > 0)
		{
			for(MessagePart element : elements)
			{
				// The first part with an equal name wins, so a duplicate name hides the later
				// parts; null comes back when no part matches.
				if(element.getName().equals(elementName))
				{
					result = element;
					break;
				}
			}
		}
		
		return result;
	}
	
	@Override
	public void reset()
	{
		super.reset();
		if(elements != null)
		{
			for(MessagePart element : elements)
			{
				element.reset();
			}
			
			elements.clear();
			elements = null;
		}
	}

	public final MessagePart getFirstElement()
	{
		// Returns null for a message that has no parts.
		return elements != null && elements.size() > 0 ? elements.get(0) : null;
	}
}
