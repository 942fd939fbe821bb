/*
 * Registry for one WSDL document's nodes, keyed by qualified XML name: port types, bindings,
 * operations and messages, plus a single ServiceInfo. The create methods build a node, qualify a
 * plain name with this context's namespace, link the node back through setContext and store it.
 * The find methods return null when the map was never created. ServiceModel.createContext calls
 * setModel once, and reset tears down every node and map.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.xml.XmlQName;

import java.util.HashMap;
import java.util.Map;

public class ServiceContext
	implements ModelElement
{		
	/**
	 * errorKeys[0] is the assert message for setModel and errorKeys[1] the one for setServiceInfo.
	 */
	private static final String[] errorKeys={decryptChars(toXorChars("")),decryptChars(toXorChars(""))};

	private ServiceModel model = null;

	private String namespace = "";
		
	private ServiceInfo serviceInfo = null;
			
	/**
	 * Each map is created on its first insert, so a null map means no node of that kind exists
	 * yet.
	 */
	private Map<XmlQName,PortNode> portTypes = null;
	
	private Map<XmlQName, BindingNode> bindings = null;
	
	private Map<XmlQName,OperationNode> operations = null;
	
	private Map<XmlQName,MessageNode> messages = null;

	public ServiceContext()
	{
		super();
	}	

	private final void addOperation(OperationNode operation)
	{
		if(operations == null)
		{
			operations = new HashMap<XmlQName, OperationNode>();
		}
		// HashMap.put replaces any earlier node with the same qualified name, so the first node
		// can no longer be reached from here; the other add methods behave the same way.
		operations.put(operation.getXmlName(), operation);
	}

	private final void addPortType(PortNode portType)
	{
		if(portTypes == null)
		{
			portTypes = new HashMap<XmlQName, PortNode>();
		}
		
		portTypes.put(portType.getXmlName(), portType);		
	}
	
	private final void addBinding(BindingNode binding)
	{
		if(bindings == null)
		{
			bindings = new HashMap<XmlQName, BindingNode>();
		}
		
		bindings.put(binding.getXmlName(), binding);
	}	

	private final void addMessage(MessageNode message)
	{
		if(messages == null)
		{
			messages = new HashMap<XmlQName, MessageNode>();
		}
		
		messages.put(message.getXmlName(), message);
	}	

	private final void setServiceInfo(ServiceInfo serviceInfo)
	{
		// Only the first ServiceInfo is kept. A later one is reported through the assert and not
		// stored, although createServiceInfo still returns it to its caller.
		DebugLog.assertTrue(this.serviceInfo == null, errorKeys[1]);
		if(this.serviceInfo == null)
		{
			this.serviceInfo = serviceInfo;
		}
	}
	
	// Decodes an obfuscated string constant
	private static String decryptChars(char[] encrypted)
	{
	  final int keys[] = {127,19,46,43,9};
	  char[] c = encrypted;
	    for(int i=0; c.length > i; i++)
	    {
	    	// The keys repeat every five characters, and the array passed in is changed in place.
	    	c[i] = (char)(keys[i % keys.length] ^ c[i]);
	    }
	    return new String(c).intern();
	}
	
	private static char[] toXorChars(String s)
	{
		char[] c = s.toCharArray();
		if(c.length ==1)
     c[0] ^= '\t';
	  	return c;
	}	

	@Override
	public void reset()
	{
		model = null;
		
		namespace = null;
		
		// Teardown order is service info, then port types, bindings, operations and messages.
		// Through ServiceNode.reset, each node loses its context link and name.
		if(serviceInfo != null)
		{
			serviceInfo.reset();
			serviceInfo = null;
		}
		
		if(portTypes != null)
		{
			for(PortNode portType : portTypes.values())
			{
				portType.reset();
			}
			portTypes.clear();
			portTypes = null;
		}
		
		if(bindings != null)
		{
			for(BindingNode binding : bindings.values())
			{
				binding.reset();
			}
			bindings.clear();
			bindings = null;
		}
		
		if(operations != null)
		{
			for(OperationNode operation : operations.values())
			{
				operation.reset();
			}
			operations.clear();
			operations = null;
		}
		
		if(messages != null)
		{
			for(MessageNode message : messages.values())
			{
				message.reset();
			}
			messages.clear();
			messages = null;
		}		
	}
	
	final BindingNode findBinding(XmlQName name)
	{
		return bindings == null ? null : bindings.get(name);
	} 	
	
	final MessageNode findMessage(XmlQName id)
	{
		return messages == null ? null : messages.get(id);
	} 	
	
	public final ServiceInfo getServiceInfo()
	{
		return serviceInfo;
	}

	final ServiceInfo createServiceInfo()
	{
		ServiceInfo serviceInfo = new ServiceInfo();

		serviceInfo.setContext(this);		
	
		setServiceInfo(serviceInfo);
		
		return serviceInfo;
	}

	final PortNode findPortType(XmlQName nodeName)
	{
		return portTypes == null ? null : portTypes.get(nodeName);
	}

	@Override
	public final ServiceModel getModel()
	{
		return model;
	}
	final void setModel(ServiceModel model)
	{
		// The assert flags a second model, but the new model is assigned anyway.
		DebugLog.assertTrue(this.model == null, errorKeys[0]);
		this.model = model;
	}	

	public String getNamespace()
	{
		return namespace;
	}
	final void setNamespace(String namespace)
	{
		// null is stored as "", so names made by the create methods after setNamespace(null) get
		// an empty namespace.
		this.namespace = namespace != null ? namespace : "";
	}

	final OperationNode findOperation(XmlQName name)
	{
		return operations == null ? null : operations.get(name);
	}

	final BindingNode createBinding(String name)
	{
		return createBinding(new XmlQName(namespace,name));
	}	
	
	final BindingNode createBinding(XmlQName bindingName)
	{
		BindingNode binding = new BindingNode(bindingName);
		binding.setContext(this);
		addBinding(binding);
		return binding;
	}
	
	final PortNode createPortType(String name)
	{
		// A null port type name becomes an empty local name. createBinding, createOperation and
		// createMessage pass their name through as given.
		return createPortType(new XmlQName(namespace,name != null ? name : ""));
	}	
	
	final PortNode createPortType(XmlQName portTypeName)
	{
		PortNode portType = new PortNode(portTypeName);
		portType.setContext(this);
		addPortType(portType);
		return portType;
	} 
		
	final OperationNode createOperation(XmlQName name)
	{
		OperationNode operation = new OperationNode(name);
		operation.setContext(this);
		addOperation(operation);
		return operation;
	}
	
	final OperationNode createOperation(String name)
	{
		return createOperation(new XmlQName(namespace,name));
	}
	
	final MessageNode createMessage(String name)
	{
		MessageNode message = new MessageNode(new XmlQName(namespace,name));		
		message.setContext(this);		
		addMessage(message);
		return message;
	}
}
