/*
 * Holds one operation of a binding: its SOAP action, style, input, output and faults, and the
 * abstract operation it refers to, which the client reads through getOperation to reach the input
 * message. Every field except the binding and the name is set after construction and starts as
 * null.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import java.util.List;

/**
 * Opération d'une liaison : l'action SOAP, le style et l'opération abstraite liée.
 */
public class BindingOperation
{
	private final Binding binding;

	private final String name;

	private String soapAction = null;

	private String style = null;

	private BindingInput input = null;

	private BindingOutput output = null;

	private List<BindingFault> faults = null;

	private Operation operation = null;

	BindingOperation(Binding binding, String name)
	{
		this.binding = binding;
		// A null name becomes empty, so getName never returns null and Binding.findOperation can
		// compare it without a check.
		this.name = name != null ? name : "";
	}

	public final String getName()
	{
		return name;
	}

	public final Binding getBinding()
	{
		return binding;
	}

	public final void setSoapAction(String soapAction)
	{
		this.soapAction = soapAction;
	}

	public final String getSoapAction()
	{
		return soapAction;
	}

	public final void setStyle(String style)
	{
		this.style = style;
	}

	public final String getStyle()
	{
		return style;
	}

	public final void setInput(BindingInput input)
	{
		this.input = input;
	}

	public final void setOutput(BindingOutput output)
	{
		this.output = output;
	}

	public final void setFaults(List<BindingFault> faults)
	{
		this.faults = faults;
	}

	public final void setOperation(Operation operation)
	{
		this.operation = operation;
	}

	public final Operation getOperation()
	{
		return operation;
	}
}
