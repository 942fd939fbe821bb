/*
 * Record of one abstract operation, built and listed by PortType.createOperation. Its name is
 * fixed at construction, with null turned into "", so PortType.findOperation can compare it with
 * equals before matching input and output by their names. The other fields start unset (type NONE,
 * the rest null or false) and are filled in later by the setters.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import java.util.List;

/**
 * Opération abstraite d'un type de port.
 */
public class Operation
{
	private final String name;

	private boolean unresolved = false;

	private OperationType type = OperationType.NONE;

	private String parameterOrder = null;

	private Input input = null;

	private Output output = null;

	private List<Fault> faults = null;

	Operation(String name)
	{
		this.name = name != null ? name : "";
	}

	public final String getName()
	{
		return name;
	}

	public final void setUnresolved(boolean unresolved)
	{
		this.unresolved = unresolved;
	}

	public final void setType(OperationType type)
	{
		this.type = type;
	}

	public final void setParameterOrder(String parameterOrder)
	{
		this.parameterOrder = parameterOrder;
	}

	public final void setInput(Input input)
	{
		this.input = input;
	}

	public final Input getInput()
	{
		return input;
	}

	public final void setOutput(Output output)
	{
		this.output = output;
	}

	public final Output getOutput()
	{
		return output;
	}

	public final void setFaults(List<Fault> faults)
	{
		this.faults = faults;
	}
}
