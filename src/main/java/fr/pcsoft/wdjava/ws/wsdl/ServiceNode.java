/*
 * Base class for WSDL nodes: it holds the qualified name given at construction and the owning
 * ServiceContext set by that context's create methods. getModel goes through the context, so it
 * needs setContext to have run and throws NullPointerException after reset.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.XmlQName;

public abstract  class ServiceNode 
	implements ModelElement
{
	private ServiceContext context = null;
	
	private XmlQName xmlName = null;

	public ServiceNode(XmlQName name)
	{
		xmlName = name;
	}

	@Override
	public ServiceModel getModel()
	{
		return context.getModel();
	}

	public ServiceContext getContext()
	{
		return context;
	}
	final void setContext(ServiceContext context)
	{
		this.context = context;
	}
	
	@Override
	public void reset()
	{
		context = null;
		xmlName = null;
	}	
	
	public final XmlQName getXmlName()
	{
		return xmlName;
	}		
}
