/*
 * Collects the parts of one WSDL document: bindings, port types and messages go into maps keyed by
 * qualified name, and services into a list in creation order. Each create method builds its object
 * and registers it at once. A plain name is qualified with the target namespace current at that
 * moment, so setTargetNamespace must run first for names to carry it.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.QName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Les définitions d'un document WSDL : liaisons, types de port, messages et services, indexés par nom qualifié.
 */
public class Definitions
{
	private final WsdlModel model;

	private String targetNamespace = "";

	private final SchemaSet schemas;

	final Map<QName, Binding> bindings = new HashMap<QName, Binding>();

	final Map<QName, PortType> portTypes = new HashMap<QName, PortType>();

	final Map<QName, Message> messages = new HashMap<QName, Message>();

	private final List<Service> services = new ArrayList<Service>();

	Definitions(WsdlModel model)
	{
		this.model = model;
		this.schemas = new SchemaSet(model);
	}

	// Un nom simple est qualifié par l'espace de nommage cible
	final QName toQName(Object name)
	{
		// A QName is used as given; anything else becomes the local part of a name in the target
		// namespace, so "Foo" with target "ns" gives {ns}Foo.
		return name instanceof QName ? (QName) name : new QName(targetNamespace, String.valueOf(name));
	}

	public final WsdlModel getModel()
	{
		return model;
	}

	public final void setTargetNamespace(String targetNamespace)
	{
		// A null namespace is stored as "", so toQName never builds a name with a null namespace.
		this.targetNamespace = targetNamespace != null ? targetNamespace : "";
	}

	public final String getTargetNamespace()
	{
		return targetNamespace;
	}

	public final SchemaSet getSchemas()
	{
		return schemas;
	}

	public final Binding createBinding(String name)
	{
		return createBindingReference(toQName(name));
	}

	public final Binding createBindingReference(QName name)
	{
		Binding binding = new Binding(this);
		// put replaces any binding already under that name, so creating the same name twice keeps
		// only the later object in the map.
		bindings.put(name, binding);
		return binding;
	}

	public final PortType createPortType(String name)
	{
		return createPortTypeReference(toQName(name));
	}

	public final PortType createPortTypeReference(QName name)
	{
		PortType portType = new PortType(this);
		portTypes.put(name, portType);
		return portType;
	}

	public final Message createMessage(String name)
	{
		return createMessageReference(toQName(name));
	}

	public final Message createMessageReference(QName name)
	{
		Message message = new Message();
		messages.put(name, message);
		return message;
	}

	public final Service createService(String name)
	{
		Service service = new Service(this, name);
		services.add(service);
		return service;
	}

	/**
	 * Retourne le service de ce nom, sinon le premier service, sinon null.
	 */
	public final Service findService(String name)
	{
		for (Service service : services) {
			// The name match ignores case; when nothing matches, the first service is returned, so
			// a wrong name still yields a service whenever one exists.
			if (service.getName().equalsIgnoreCase(name)) {
				return service;
			}
		}
		return services.isEmpty() ? null : services.get(0);
	}
}
