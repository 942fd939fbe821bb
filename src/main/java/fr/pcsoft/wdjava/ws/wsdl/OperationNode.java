/*
 * Describes one WSDL operation: its binding, SOAP version, style, and the parameters added through
 * addParameter, each linked back to this operation. Style defaults to RPC and version to
 * VERSION_11 until the setters run. reset drops the binding link and the parameters but keeps
 * style, documentStyle and the version.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.ws.property.SoapVersion;
import fr.pcsoft.wdjava.xml.XmlQName;

import java.util.Iterator;
import java.util.LinkedList;

public class OperationNode
	extends ServiceNode
{
	private static final String assertMessage = decryptChars(toXorChars(""));

	public static final String STYLE_DOCUMENT = decryptChars(toXorChars(""));
	
	public static final String STYLE_RPC = decryptChars(toXorChars(""));

	private BindingNode binding = null;
	
	private LinkedList<WebServiceDefinition> parameters = null;

	/**
	 * This flag is set on its own through setDocumentStyle; setStyle never changes it.
	 */
	private boolean documentStyle = false;
	
	private SoapVersion soapVersion = SoapVersion.VERSION_11;
	
	private SoapStyle style = SoapStyle.RPC;
	
	public OperationNode(XmlQName name)
	{
		super(name);
	}

	
	private final void appendParameter(WebServiceDefinition parameter)
	{
		if(parameters == null)
		{
			parameters = new LinkedList<WebServiceDefinition>();
		}
		parameters.add(parameter);
	}

	// Decodes an obfuscated string constant
	private static String decryptChars(char[] encrypted)
	{
	  final int keys[] = {82,9,1,60,103};
	  char[] c = encrypted;
	    for(int i=0; c.length > i; i++)
	    {
	    	// The keys repeat every five characters, so the sixth character reuses keys[0]; the
	    	// array is changed in place.
	    	c[i] = (char)(keys[i % keys.length] ^ c[i]);
	    }
	    return new String(c).intern();
	}
	
	private static char[] toXorChars(String s)
	{
		char[] c = s.toCharArray();
		if(c.length ==1)
     c[0] ^= 'g';
	  	return c;
	}	

	final void setSoapVersion(SoapVersion soapVersion)
	{
		this.soapVersion = soapVersion;
	}	
	
	final void setBinding(BindingNode binding)
	{
		this.binding = binding;
	}
	
	final void setStyle(String style)
	{
		// A null style keeps the current value, which is RPC unless it was set before.
		if(style != null)
		{
			// The comparison ignores case, so upper- and lower-case spellings of STYLE_DOCUMENT
			// both select DOCUMENT.
			if(style.equalsIgnoreCase(STYLE_DOCUMENT))
			{
				this.style = SoapStyle.DOCUMENT;
			}
			else
			{
				// Every other string is checked against STYLE_RPC with DebugLog.assertTrue, but
				// RPC is assigned whatever the result.
				DebugLog.assertTrue(style.equalsIgnoreCase(STYLE_RPC),assertMessage);
				this.style = SoapStyle.RPC;
			}
		}
	}

	final void setDocumentStyle(boolean documentStyle)
	{
		this.documentStyle = documentStyle;
	}

	final WebServiceDefinition addParameter(String refStr)
	{
		WebServiceDefinition parameter = new WebServiceDefinition(refStr);
		parameter.setOperation(this);
		
		appendParameter(parameter);
		
		return parameter; 
	}
	
	@Override
	public void reset()
	{
		super.reset();
		
		binding = null;
		
		if(parameters != null)
		{
			for(WebServiceDefinition parameter : parameters)
			{
				parameter.reset();
			}
			parameters.clear();
			parameters = null;			
		}
	}


	public final BindingNode getBinding()
	{
		return binding;
	}

	public SoapStyle getStyle()
	{
		return style;
	}
	
	public final boolean isDocumentStyle()
	{
		return documentStyle;
	}
	
	public final Iterator<WebServiceDefinition> getParameters()
	{
		// Returns null, not an empty iterator, when no parameter has been added.
		return parameters != null ? parameters.iterator() : null;
	}

	public final SoapVersion getSoapVersion()
	{
		return soapVersion;
	}
}
