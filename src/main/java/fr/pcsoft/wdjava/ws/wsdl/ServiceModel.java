/*
 * Root object for parsed WSDL content. parse hands the text to WsdlParser, and createContext adds
 * ServiceContext objects linked back to this model. Every lookup walks the contexts in creation
 * order and returns the first hit, so a name defined in two contexts resolves to the earlier one.
 * clear resets each context and drops the list.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.ws.WsError;
import fr.pcsoft.wdjava.ws.wsdl.schema.PortDefinition;
import fr.pcsoft.wdjava.ws.wsdl.schema.PredefinedTypes;
import fr.pcsoft.wdjava.ws.wsdl.schema.TypeDefinition;
import fr.pcsoft.wdjava.xml.XmlQName;

import java.util.LinkedList;

public class ServiceModel
{
	private static final String errorLabel = decryptChars(toXorChars(""));
	
	private String namespace = "";

	private LinkedList<ServiceContext> contexts = new LinkedList<ServiceContext>();
	
	ServiceModel()
	{
		super();
	}
	
	private final void addContext(ServiceContext context)
	{
		contexts.add(context);
	}
	
	public static final ServiceModel parse(String wsdl)
	{
		ServiceModel model = null;
		
		WsdlParser parser = new WsdlParser();
		
		try
		{
			model = parser.parseDocument(wsdl);
		}
		catch(WsError e)
		{
			// The raised error carries a message built from errorLabel and the whole WSDL text,
			// plus the exception message. model stays null, so null is returned if raiseError
			// returns.
			WDErreurManager.raiseError(e.getDetail(),new String[] {MessageBundles.formatMessage(errorLabel,wsdl),e.getMessage()});
		}
		return model;
	}

	// Decodes an obfuscated string constant
	private static String decryptChars(char[] encrypted)
	{
	  final int keys[] = {121,27,88,7,58};
	  char[] c = encrypted;
	    for(int i=0; c.length > i; i++)
	    {
	    	// The keys repeat every five characters, and the result is interned.
	    	c[i] = (char)(keys[i % keys.length] ^ c[i]);
	    }
	    return new String(c).intern();
	}
	
	private static char[] toXorChars(String s)
	{
		char[] c = s.toCharArray();
		if(c.length ==1)
     c[0] ^= ':';
	  	return c;
	}	

	public final TypeDefinition findType(XmlQName xmlName)
	{
		TypeDefinition result = null;

		// Predefined types are resolved by local part alone, before any context is searched.
		if(PredefinedTypes.isPredefined(xmlName))
		{
			result = PredefinedTypes.getType(xmlName.getLocalPart());
		}
		else
		{
			for(ServiceContext context : contexts)
			{
				// Each context must have had createServiceInfo called, because getServiceInfo is
				// used here without a null check; the same holds in findPortDefinition.
				ServiceInfo info = context.getServiceInfo();
				
				result = info.findType(xmlName);
				if(result != null)
				{
					break;
				}
			}
		}
		return result;		
	}
	
	public final PortDefinition findPortDefinition(Object handler)
	{
		PortDefinition result = null;
		
		for(ServiceContext context : contexts)
		{			
			ServiceInfo info = context.getServiceInfo();
			
			result = info.findPortDefinition(handler);
			if(result != null)
			{
				break;
			}
		}
		
		return result;
	}

	final PortNode findPort(XmlQName xmlName)
	{
		PortNode node = null;
		
		for(ServiceContext context : contexts)
		{
			node = context.findPortType(xmlName);
			if(node != null)
			{
				break;
			}
		}
		
		return node;
	}
	
	final ServiceContext createContext()
	{
		ServiceContext context = new ServiceContext();
		context.setModel(this);
		
		addContext(context);
		
		return context;
	}

	final BindingNode findBindingNode(Object nameObj)
	{
		BindingNode result = null;
		
		XmlQName name = null;					
		
		for(ServiceContext context : contexts)
		{			
			// A name that is not an XmlQName is qualified separately for each context. For
			// example, "MyBinding" with contexts in namespaces "urn:a" and then "urn:b" is tried
			// as ("urn:a","MyBinding") and then ("urn:b","MyBinding"). An XmlQName is used as it
			// is in every context.
			name = (nameObj instanceof XmlQName) ? (XmlQName)nameObj : new XmlQName(context.getNamespace(),nameObj.toString());
			
			result = context.findBinding(name);
			if(result != null)
			{				
				break;
			}
		}			
				
		return result;
	}

	final OperationNode findOperationNode(Object nameObj)
	{
		OperationNode result = null;
		
		XmlQName name = null;
		
		for(ServiceContext context : contexts)
		{																		
			name = (nameObj instanceof XmlQName) ? (XmlQName)nameObj : new XmlQName(context.getNamespace(),nameObj.toString());
			
			result = context.findOperation(name);
			if(result != null)
			{
				break;
			}
		}
		
		return result;
	}

	public final MessageNode findMessageNode(String id)
	{
		MessageNode node = null;
		for(ServiceContext context : contexts)
		{
			// The id is qualified with each context's namespace in turn, as in findBindingNode.
			node = context.findMessage(new XmlQName(context.getNamespace(),id));
			if(node != null)
			{
				break;
			}
		}
		return node;
	}

	public void clear()
	{		
		namespace = null;
		
		if(contexts != null)
		{
			for(ServiceContext context : contexts)
			{
				context.reset();
			}
			contexts.clear();
			
			contexts = null;
		}
	}
	
	final PortNode findDefaultHandler(String name)
	{
		PortNode handler = null;
		for(ServiceContext context : contexts)
		{
			// Qualifies the plain name with each context's namespace in turn, unlike findPort,
			// which takes a full qualified name.
			handler = context.findPortType(new XmlQName(context.getNamespace(),name));
			if(handler != null)
			{
				break;
			}
		}
		return handler;
	}

	public final String getNamespace()
	{
		return namespace;
	}
	
	/**
	 * The value is stored as given, including null, and toString returns it.
	 */
	public final void setNamespace(String targetNamespace)
	{
		namespace = targetNamespace;
	}

	@Override
	public String toString()
	{
		return namespace;
	}	
}
