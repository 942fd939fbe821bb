/*
 * Endpoint of a Service, tied to that service when Service.createPort builds it. Binding and
 * address start null and are set afterwards; WebServiceDefinition reads the binding and the
 * service through this port.
 */
package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Port d'un service : une liaison et son adresse.
 */
public class Port
{
	private final Service service;

	private Binding binding = null;

	private String address = null;

	Port(Service service)
	{
		this.service = service;
	}

	public final Service getService()
	{
		return service;
	}

	public final void setBinding(Binding binding)
	{
		this.binding = binding;
	}

	public final Binding getBinding()
	{
		return binding;
	}

	public final void setAddress(String address)
	{
		this.address = address;
	}

	public final String getAddress()
	{
		return address;
	}
}
