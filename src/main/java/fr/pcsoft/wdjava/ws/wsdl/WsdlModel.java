/*
 * WSDL document model that owns one Definitions and answers lookups of bindings, port types and
 * messages in its maps. Names passed as Object or String go through Definitions.toQName first,
 * whereas findMessage takes a ready QName. getContent reads the raw document text from the
 * location once and caches it.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.QName;
import fr.pcsoft.wdjava.xml.XmlUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Modèle d'un document WSDL, construit par {@link WsdlParser}.
 */
public class WsdlModel extends ServiceModel
{
	private String location = null;

	private String content = null;

	private final Definitions definitions = new Definitions(this);

	public WsdlModel()
	{
		super();
	}

	public final void setLocation(String location)
	{
		this.location = location;
	}

	public final String getLocation()
	{
		return location;
	}

	public final Definitions getDefinitions()
	{
		return definitions;
	}

	public final Binding findBinding(Object name)
	{
		return definitions.bindings.get(definitions.toQName(name));
	}

	public final PortType findPortType(Object name)
	{
		return definitions.portTypes.get(definitions.toQName(name));
	}

	public final Message findMessage(QName name)
	{
		return definitions.messages.get(name);
	}

	public final Message findMessageByName(String name)
	{
		return definitions.messages.get(definitions.toQName(name));
	}

	/**
	 * Retourne le texte du document WSDL, ou "" s'il ne peut être lu.
	 */
	public final synchronized String getContent()
	{
		// Storing "" before reading makes a missing location or a failed read cached as well, so
		// later calls never retry.
		if (content == null) {
			content = "";
			if (location != null) {
				// openStream tries a project resource, then a URL, then a file; try-with-resources
				// closes the stream even when reading fails.
				try (InputStream in = XmlUtils.openStream(location)) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
					// The bytes are decoded as UTF-8, whatever encoding the document declares.
					content = out.toString("UTF-8");
				} catch (Exception e) {
					// Document illisible : contenu vide
				}
			}
		}
		return content;
	}
}
