package fr.pcsoft.wdjava.xml;

import fr.pcsoft.wdjava.core.error.DetailedException;

/**
 * <B>Description :</B><BR>
 * Exception levée par les traitements XML.
 */
public class XmlException extends DetailedException
{
	/**
	 * Instancie une nouvelle exception de type <code>XmlException</code>
	 * 
	 * @param _sMessage
	 *           Message de la nouvelle exception a associer a l'exception
	 */
	public XmlException( String _sMessage )
	{
		super( _sMessage );
	}

	/**
	 * Instancie une nouvelle exception de type <code>XmlException</code>
	 * 
	 * @param _sMessage
	 *           Message de la nouvelle exception a associer a l'exception
	 * @param _sMessageDebug
	 *           Message de débogage de l'exception
	 */
	public XmlException( String _sMessage, String _sMessageDebug )
	{
		super( _sMessage, _sMessageDebug );
	}
}
