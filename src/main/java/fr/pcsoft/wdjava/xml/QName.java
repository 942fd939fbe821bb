package fr.pcsoft.wdjava.xml;

/**
 * <b>Rôle de la classe :</b><BR/>
 * Cette classe permet de gérer l'association d'un espace de nom, d'un préfixe
 * et d'un identifiant de nœud. Elle modélise donc un nom complet de nœud en
 * XML.
 * 
 */
public class QName
{
	private final String namespaceUri;
	private final String localPart;
	private final String prefix;

	public QName( String _localPart )
	{
		this( "", _localPart, "" );
	}

	public QName( String _namespaceUri, String _localPart )
	{
		this( _namespaceUri, _localPart, "" );
	}

	public QName( String _sNamespaceURI, String _sLocalPart, String _sPrefix )
	{
		namespaceUri = _sNamespaceURI == null ? "" : _sNamespaceURI;
		localPart = _sLocalPart == null ? "" : _sLocalPart;
		prefix = _sPrefix == null ? "" : _sPrefix;
	}

	/**
	 * Retourne le préfixe associé au qname.
	 * 
	 * @return Le préfixe associé au qname.
	 */
	public final String getPrefix()
	{
		return prefix;
	}

	/**
	 * Retourne l'identifiant de nœud du qname.
	 * 
	 * @return L'identifiant de nœud du qname.
	 */
	public final String getLocalPart()
	{
		return localPart;
	}

	/**
	 * Retourne l'espace de nom associé au qname.
	 * 
	 * @return L'espace de nom associé au qname.
	 */
	public final String getNamespaceUri()
	{
		return namespaceUri;
	}

	public final String getNamespaceURI()
	{
		return namespaceUri;
	}

	/**
	 * Permet de tester l'égalité entre 2 objets QName.
	 * 
	 * @param _Object
	 *           L'objet QName avec lequel effectuer le test.
	 * @return Vrai si les deux QName sont identiques, faux sinon.
	 */
	@Override
	public boolean equals( Object _Object )
	{
		if( _Object instanceof QName )
		{
			QName qTest = (QName)_Object;
			return (namespaceUri.equalsIgnoreCase( qTest.namespaceUri ) && localPart.equalsIgnoreCase( qTest.localPart ));
		}
		else
		{
			return false;
		}
	}

	/**
	 * Surcharge de la méthode qui permet de retourner un code hash associé à la
	 * classe.</BR> Le code hash est indispensable pour la table de hashage.
	 * 
	 * @return Le code hash.
	 */
	@Override
	public int hashCode()
	{
		return namespaceUri.toLowerCase().hashCode() ^ localPart.toLowerCase().hashCode();
	}
}
