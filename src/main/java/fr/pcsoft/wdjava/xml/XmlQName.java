package fr.pcsoft.wdjava.xml;

/**
 * Nom qualifié d'un nœud d'un modèle de service.
 */
public class XmlQName extends QName
{
	public XmlQName(String namespaceUri, String localPart)
	{
		super(namespaceUri, localPart);
	}
}
