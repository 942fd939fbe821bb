/*
 * A named service within Definitions that owns the ports it creates; getModel reaches the
 * WsdlModel through those definitions.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import java.util.ArrayList;
import java.util.List;

/**
 * Service WSDL : ses ports.
 */
public class Service
{
	private final Definitions definitions;

	private final String name;

	private final List<Port> ports = new ArrayList<Port>();

	Service(Definitions definitions, String name)
	{
		this.definitions = definitions;
		this.name = name != null ? name : "";
	}

	public final String getName()
	{
		return name;
	}

	public final WsdlModel getModel()
	{
		return definitions.getModel();
	}

	public final Definitions getDefinitions()
	{
		return definitions;
	}

	public final Port createPort(String name)
	{
		Port port = new Port(this);
		ports.add(port);
		return port;
	}

	public final List<Port> getPorts()
	{
		// Returns the list itself, so ports added later through createPort also show in it.
		return ports;
	}
}
