package fr.pcsoft.wdjava.xml;

/**
 * <b>Rôle de la classe :</b><BR/>
 * Interface permettant de simplifier l'accès aux constantes représentants les
 * espaces de nom
 * 
 */
public interface SchemaNamespaces
{
	// ///////////////////// Namespaces de XSD
	public final static String				W3C_XML_SCHEMA_NS_URI_2001		= "http://www.w3.org/2001/XMLSchema";					//$NON-NLS-1$
	public final static String				W3C_XML_SCHEMA_NS_URI_1999		= "http://www.w3.org/1999/XMLSchema";					//$NON-NLS-1$
	public final static String				W3C_URI_BASE						= "http://www.w3.org";										//$NON-NLS-1$
	public static final String				RIEN								= "";
	public static final String				SRSLY_NOTHING						= "";
	public static final String				IS_THIS_A_FAMEASS					= "";
	public final static String				W3C_URI_200010 					= "http://www.w3.org/2000/10/XMLSchema";				//$NON-NLS-1$
}
