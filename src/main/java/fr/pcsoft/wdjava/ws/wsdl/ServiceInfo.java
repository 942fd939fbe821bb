package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.ws.wsdl.schema.PortDefinition;
import fr.pcsoft.wdjava.ws.wsdl.schema.TypeDefinition;
import fr.pcsoft.wdjava.xml.XmlQName;

/**
 * Les types d'un contexte de service. Ce modèle n'est pas rempli par l'analyseur : les recherches ne trouvent rien.
 */
public class ServiceInfo
{
	public ServiceInfo()
	{
		super();
	}

	final void setContext(ServiceContext context)
	{
	}

	public TypeDefinition findType(XmlQName name)
	{
		return null;
	}

	public PortDefinition findPortDefinition(Object handler)
	{
		return null;
	}

	public void reset()
	{
	}
}
