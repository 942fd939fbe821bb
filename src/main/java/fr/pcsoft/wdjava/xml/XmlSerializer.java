package fr.pcsoft.wdjava.xml;

import java.io.IOException;
import java.io.StringWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * <b>Rôle de la classe :</b><BR/>
 * La sérialisation est l'opération qui consiste à créer une chaîne de
 * caractères à partir d'une arborescence xml.
 * 
 */
public class XmlSerializer
{

	private static final String[] decodedStrings = {
			decodeChars( prepareChars( "" ) ),
			decodeChars( prepareChars( "" ) ),
			decodeChars( prepareChars( "" ) ),
			decodeChars( prepareChars( "" ) ),
			decodeChars( prepareChars( "" ) ),
			decodeChars( prepareChars( "" ) ),
			decodeChars( prepareChars( "" ) ),
			decodeChars( prepareChars( "" ) ),
			decodeChars( prepareChars( "" ) ),
			decodeChars( prepareChars( "" ) ),
			decodeChars( prepareChars( "" ) )
	};

	/**
	 * Effectue la serialisation de l'arborescence OM.
	 * 
	 * @param _domDocument
	 *           Le document dont le doctype est repris.
	 * @param _domNode
	 *           Le noeud a sérialiser.
	 * @param _bOption
	 *           Choisit la valeur appliquée à l'une des propriétés de sortie.
	 * @param _sPropertyValue
	 *           Valeur d'une propriété de sortie, ignorée si nulle ou vide.
	 * @return La chaîne de caractères contenant la sérialisation.
	 * @throws XmlException
	 *            Si un problème survient durant la sérialisation.
	 */
	public static String serialize( final Document _domDocument, final Node _domNode, final boolean _bOption, String _sPropertyValue )
			throws XmlException
	{
		StringWriter sw = new StringWriter();
		try
		{
			final DOMSource domSource = new DOMSource( _domNode );
			final StreamResult outStream = new StreamResult( sw );

			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty( decodedStrings[2], decodedStrings[10] );
			transformer.setOutputProperty( decodedStrings[6], decodedStrings[5] );
			transformer.setOutputProperty( decodedStrings[8], decodedStrings[3] );

			// Reprise des identifiants du doctype du document
			if( _domDocument.getDoctype() != null )
			{
				if( _domDocument.getDoctype().getPublicId() != null )
				{
					transformer.setOutputProperty( decodedStrings[0], _domDocument.getDoctype().getPublicId() );
				}
				if( _domDocument.getDoctype().getSystemId() != null )
				{
					transformer.setOutputProperty( decodedStrings[7], _domDocument.getDoctype().getSystemId() );
				}
			}

			if( !_bOption )
			{
				transformer.setOutputProperty( decodedStrings[1], decodedStrings[10] );
			}
			else
			{
				transformer.setOutputProperty( decodedStrings[1], decodedStrings[9] );
			}

			if( _sPropertyValue != null && !_sPropertyValue.equals( "" ) )
			{
				transformer.setOutputProperty( decodedStrings[4], _sPropertyValue );
			}

			// On effectue la sérialisation.
			transformer.transform( domSource, outStream );
			return sw.toString();
		}
		catch( TransformerException _e )
		{
			throw new XmlException( _e.getMessage() );
		}
		finally
		{
			if( sw != null )
			{
				try
				{
					sw.close();
				}
				catch( IOException _e )
				{

				}
			}
		}
	}

	private static String decodeChars( char[] chars )
	{
		for( int i = 0, iLen = chars.length; i < iLen; i++ )
		{
			int methode = i % 5;
			int mask = 0;
			switch( methode )
			{
				case 0:
					mask = '"';
					break;
				case 1:
					mask = '9';
					break;
				case 2:
					mask = '?';
					break;
				case 3:
					mask = '_';
					break;
				default:
					mask = '|';
			}

			chars[i] = (char)(mask ^ chars[i]);
		}
		return new String( chars ).intern();
	}

	private static char[] prepareChars( String source )
	{
		char[] chars = source.toCharArray();
		if( chars.length == 1 )
		{
			chars[0] ^= '|';
		}

		return chars;
	}
}
