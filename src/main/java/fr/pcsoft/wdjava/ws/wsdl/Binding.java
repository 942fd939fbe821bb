/*
 * Records, for one binding of a WSDL document, its port type, SOAP version and style, and the
 * binding operations created through it, which findOperation later picks by name. Operations are
 * kept in creation order, and the binding keeps the definitions that created it.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.ws.property.SoapVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * Liaison WSDL : le protocole et le style des opérations d'un type de port.
 */
public class Binding
{
	private final Definitions definitions;

	private boolean unresolved = false;

	private PortType portType = null;

	/**
	 * SOAP 1.1 is assumed until setSoapVersion chooses otherwise.
	 */
	private SoapVersion soapVersion = SoapVersion.VERSION_11;

	private String style = null;

	private final List<BindingOperation> operations = new ArrayList<BindingOperation>();

	Binding(Definitions definitions)
	{
		this.definitions = definitions;
	}

	public final void setUnresolved(boolean unresolved)
	{
		this.unresolved = unresolved;
	}

	public final void setPortType(PortType portType)
	{
		this.portType = portType;
	}

	public final PortType getPortType()
	{
		return portType;
	}

	public final void setSoapVersion(SoapVersion soapVersion)
	{
		this.soapVersion = soapVersion;
	}

	public final SoapVersion getSoapVersion()
	{
		return soapVersion;
	}

	public final void setStyle(String style)
	{
		this.style = style;
	}

	public final String getStyle()
	{
		return style;
	}

	public final Definitions getDefinitions()
	{
		return definitions;
	}

	public final BindingOperation createOperation(String name)
	{
		BindingOperation operation = new BindingOperation(this, name);
		operations.add(operation);
		return operation;
	}

	public final BindingOperation findOperation(String name)
	{
		// A linear, case-sensitive search in creation order: with duplicate names the first one
		// created wins, and no match returns null.
		for (BindingOperation operation : operations) {
			if (operation.getName().equals(name)) {
				return operation;
			}
		}
		return null;
	}
}
