/*
 * One service operation seen through a port: the port supplies the binding and the model, and the
 * binding operation supplies the SOAP action, name and style. The name given to the constructor is
 * used only when no binding operation is set.
 */
package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Une opération d'un service, vue à travers un port.
 */
public class WebServiceDefinition
{
	private final String name;

	private Port port = null;

	private BindingOperation bindingOperation = null;

	public WebServiceDefinition(String name)
	{
		this.name = name;
	}

	final void setOperation(OperationNode operation)
	{
	}

	public final void setPort(Port port)
	{
		this.port = port;
	}

	public final Port getPort()
	{
		return port;
	}

	public final void setBindingOperation(BindingOperation bindingOperation)
	{
		this.bindingOperation = bindingOperation;
	}

	public final String getSoapAction()
	{
		return bindingOperation != null ? bindingOperation.getSoapAction() : null;
	}

	public final String getOperationName()
	{
		return bindingOperation != null ? bindingOperation.getName() : name;
	}

	/**
	 * Needs setPort to have been called first, as does getSource.
	 */
	public final Binding getBinding()
	{
		return port.getBinding();
	}

	/**
	 * Style de l'opération, sinon celui de la liaison ; RPC par défaut.
	 */
	public final SoapStyle getStyle()
	{
		// The binding's style is read only when the operation gives null. For example, operation
		// style null and binding style equal to OperationNode.STYLE_DOCUMENT in any case gives
		// DOCUMENT, while every other value, or null on both, gives RPC.
		String style = bindingOperation != null ? bindingOperation.getStyle() : null;
		if (style == null) {
			style = getBinding().getStyle();
		}
		return style != null && style.equalsIgnoreCase(OperationNode.STYLE_DOCUMENT) ? SoapStyle.DOCUMENT : SoapStyle.RPC;
	}

	public final WsdlModel getSource()
	{
		return port.getService().getModel();
	}

	public void reset()
	{
		port = null;
		bindingOperation = null;
	}
}
