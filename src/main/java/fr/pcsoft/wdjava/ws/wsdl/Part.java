package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.QName;

/**
 * Partie d'un message : son nom et le type ou l'élément qu'elle référence.
 */
public class Part
{
	private final String name;

	private QName reference = null;

	Part(String name)
	{
		this.name = name != null ? name : "";
	}

	public final String getName()
	{
		return name;
	}

	public final void setReference(QName reference)
	{
		this.reference = reference;
	}

	public final QName getReference()
	{
		return reference;
	}
}
