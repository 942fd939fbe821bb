package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.collection.ElementSource;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.ws.property.SoapCompositeValue;
import fr.pcsoft.wdjava.ws.property.SoapValue;
import fr.pcsoft.wdjava.ws.wsdl.ServiceModel;
import fr.pcsoft.wdjava.ws.wsdl.schema.SchemaElement;

import java.lang.ref.SoftReference;

class WsOccurrenceList
				extends WsAbstractEntity
{
        private static final String[] STRINGS = { decodeString( toCodeUnits( "" ) ),decodeString( toCodeUnits( "" ) ),decodeString( toCodeUnits( "" ) ),decodeString( toCodeUnits( "" ) ) };
	final WDWSEntiteXSD					outer;
	final SchemaElement	elementType;
	private SoapCompositeValue	nameTable;
	private SoftReference<WDWSEntiteXSD>[]	sliceCache	= null;

	WsOccurrenceList( WDWSEntiteXSD outer, ServiceModel serviceModel, SchemaElement elementCategory, SchemaElement elementType )
	{
		super( serviceModel, elementCategory );
		this.outer = outer;
		this.elementType = elementType;
		nameTable = (SoapCompositeValue)outer.value;
	}

	/**
	 * Création d'un voyageur permettant de visiter les éléments
	 * de la collection
	 */
	@Override
	public IWDParcours createTraversal( WDObjet startIdent, WDObjet afterIdent, WDObjet beforeIdent, WDObjet endIdent,
	                                    boolean bOrdre, boolean bRecursion )
	{
		return new WsOccurrenceTraversal( this, this, startIdent, afterIdent, beforeIdent, bOrdre, bRecursion );
	}

	/**
	 * Permet de récupérer un objet dans la collection donc l'index vient d'être donné
	 *
	 * @param intRank
	 *            - l'index de l'objet à récupérer
	 * @return l'objet trouvé si index valide, <code>null</code> sinon
	 */
	@Override
	public WDObjet getItem( long intRank )
	{
		return getElementAt( intRank, false );
	}

	@Override
	public void setItem( int intRank, WDObjet elementToInsert )
	{
		WDErreurManager.raiseError( new String[] {
														MessageBundles.formatMessageNoArgs( STRINGS[ 3 ] ),
														getNomType()
		} );
	}

	@Override
	public void addItem( WDObjet elementToInsert )
	{
		WDErreurManager.raiseError( new String[] {
														MessageBundles.formatMessageNoArgs( STRINGS[ 3 ] ),
														getNomType()
		} );
	}

	@Override
	public void replaceItem( WDObjet elementToReplace, WDObjet elementToReplaceWith )
	{
		WDErreurManager.raiseError( new String[] {
														MessageBundles.formatMessageNoArgs( STRINGS[ 3 ] ),
														getNomType()
		} );
	}

	@Override
	public void visit( ElementSource source )
	{
		int intOccurrence = (int)source.countOccurrences();
		sliceCache = null;
		if( intOccurrence > 0 )
		{
			String strName = elementType.getName();
			// Récupère l'index de la première occurrence
			int intIndex = nameTable.indexOfName( strName, 0 );
			if( intIndex >= 0 )
			{
				// Remplace la première occurrence
				nameTable.getChild( intIndex ).assign( source.getItem( 0 ) );
				// Insère les autres occurrences à la suite
				for( int i = 1; i < intOccurrence; i++ )
				{
					SoapValue valueODM = elementType.getType().newValue();
					valueODM.assign( source.getItem( i ) );
					valueODM.setName( strName );
					nameTable.insertChild( valueODM, intIndex + i );
				}
			}
		}
	}

	@Override
	public int callMethod( int IdMethode, WDObjet[] param )
	{
		WDErreurManager.raiseError( new String[] {
														MessageBundles.formatMessageNoArgs( STRINGS[ 3 ] ),
														getNomType()
		} );
		return 0;
	}

	private WDObjet getElementAt( long intRank, boolean bCreant )
	{
		// Le rang 0 désigne la liste elle-même
		WDWSEntiteXSD result = this;
		if( intRank != 0 )
		{
			// Est-ce que l'on à déjà sur l'élément de la liste en mémoire
			if( sliceCache != null && intRank >= 0 && intRank < sliceCache.length )
			{
				SoftReference<WDWSEntiteXSD> softRef = sliceCache[ (int)intRank ];
				if( softRef != null )
				{
					result = softRef.get();
					if( result != null )
					{
						// On l'a donc on le récupère et on sort
						return result;
					}
					else
					{
						// On l'avait mais il n'existe plus, on vide l'entrée
						sliceCache[ (int)intRank ] = null;
					}
				}
			}
			// On recommence à zéro si l'on veux chercher toute la liste
			String strName = elementType.getName();
			// On mémorise le nombre actuelle d'occurence
			int intNbOccurence = (int)countOccurrences();
			if( intRank >= 0 && intRank < intNbOccurence )
			{
				result = null;
				// on récupère la première occurrence
				int intIndex = nameTable.indexOfName( strName, 0 );
				int i = 0;
				while( intIndex >= 0 )
				{
					if( i == intRank )
					{
						// Si c'est celle que la j'ai demander
						// Je crée l'objet et je sor
						result = new WDWSEntiteXSD( outer.model, elementType );
						result.value = nameTable.getChild( intIndex );
						break;
					}
					// Sinon je vais à la prochaine index et je continue
					intIndex = nameTable.indexOfName( strName, ++intIndex );
					i++;
				}
			}
			else if( bCreant && intRank == intNbOccurence )
			{
				// Si je ne connaissait pas l'élément Et Je demande si je ne peut pas créer l'élément
				// Si je demande la créaction juste à la suite de la dernière occurrence ALORS je le crée
				result = new WDWSEntiteXSD( outer.model, elementType );
				// Je crée une nouvelle valeur
				result.initValue();
				SoapValue odmValue = result.getValue();
				odmValue.setName( elementType.getName() );
				nameTable.addChild( odmValue );
			}
			else
			{
				result = null;
			}
			if( result != null )
			{
				// Si je l'ai trouver alors je le met dans le cache
				if( sliceCache == null )
				{
					// Cela à la création de la table elle est donc pleine à ras bord
					sliceCache = new SoftReference[ (int)countOccurrences() ];
				}
				if( sliceCache.length - 1 < intRank )
				{
					// Sinon si elle n'est pas assez plaine je l'agrandi
					SoftReference<WDWSEntiteXSD>[] tempTable = new SoftReference[ (int)intRank + 1 ];
					System.arraycopy( sliceCache, 0, tempTable, 0, sliceCache.length );
					sliceCache = tempTable;
				}
				sliceCache[ (int)intRank ] = new SoftReference<WDWSEntiteXSD>( result );
			}
		}
		return result;
	}

	/**
	 * Permet d'ajouter un nouvel élément à la liste
	 *
	 * @param elementToAppend
	 *            - l'élément à ajouter
	 */
	@Override
	public int appendElement( WDObjet elementToAppend )
	{
		WDWSEntiteXSD occurrenceToInsert = null;
		if( elementToAppend == null )
		{
			occurrenceToInsert = new WDWSEntiteXSD( outer.model,
			                                        elementType );
		}
		else
		{
			occurrenceToInsert = elementToAppend.checkType( WDWSEntiteXSD.class );
			if( occurrenceToInsert == null
							|| !occurrenceToInsert.getSchemaType().isCompatible( elementType.getType() ) )
			{
				String strType = ( occurrenceToInsert != null ) ? occurrenceToInsert.getXsdTypeName() : elementToAppend.getNomType();
				WDErreurManager.raiseError( new String[] {
																MessageBundles.formatMessage( STRINGS[ 2 ],
																															strType,
																															elementType.getName() )
				} );
			}
		}
		SoapValue odmValue = occurrenceToInsert.getValue();
		if( odmValue == null )
		{
			occurrenceToInsert.initValue();
			odmValue = occurrenceToInsert.getValue();
		}
		odmValue.setName( elementType.getName() );
		nameTable.addChild( odmValue );
		return (int)countOccurrences();
	}

	@Override
	public long countOccurrences()
	{
		return nameTable.countName( this.elementType.getName() );
	}

	/**
	 * Indique si l'élément courant peut avoir plusieurs occurrences
	 *
	 * @return <code>true</code> si l'élément est multiple, <code>false</code> sinon
	 */
	@Override
	public boolean isRepeatable()
	{
		return true;
	}

	/**
	 * Créer un objet du même type que l'élement courant par défaut
	 *
	 * @return le nouvel objet créé
	 */
	@Override
	public WDObjet createElement()
	{
		WDWSEntiteXSD element = new WDWSEntiteXSD( outer.model, elementType );
		element.initValue();
		return element;
	}

	@Override
	public Class getElementClass()
	{
		return SchemaElement.class;
	}

	@Override
	public int getTypeCode()
	{
		return 2009;
	}
	/**
	 * Permet de supprimer toutes les occurrences d'un élément de la liste
	 */
	@Override
	public void clearOccurrences()
	{
		sliceCache = null;
		nameTable.removeChildren( elementType.getName() );
		// On re-créer une première occurrence
		SoapValue odmValue = elementType.getType().newValue();
		odmValue.setName( elementType.getName() );
		nameTable.addChild( odmValue );
	}

	/**
	 * Récupére un objet donc l'occurrence a été donné
	 *
	 * @param intRank
	 *            - l'occurrence de l'objet à récupérer
	 * @return l'objet si trouvé, <code>null</code> sinon
	 */
	@Override
	public WDObjet get( int intRank )
	{
		if( intRank < 0 )
		{
			WDErreurManager
											.raiseError( new String[] { MessageBundles.formatMessageNoArgs( STRINGS[ 1 ] ) } );
		}
		WDObjet objResult = getElementAt( intRank - 1, true );
		if( objResult == null )
		{
			WDErreurManager.raiseError( new String[] {
															MessageBundles.formatMessage( STRINGS[ 0 ],
															                              String.valueOf( intRank ),
															                              String.valueOf( countOccurrences() ) )
			} );
		}
		return objResult;
	}

	/**
	 * Permet d'avoir le nombre total d'occurrence d'un élément
	 *
	 * @return le nombre d'occurrences
	 */
	@Override
	public WDEntier getOccurrence()
	{
		return new WDEntier( countOccurrences() );
	}
	@Override
	public WDObjet getNamedElement( String strNom )
	{
		return getElement( strNom );
	}
	@Override
	public void release()
	{
		super.release();
		nameTable = null;
		sliceCache = null;
	}
   private static String decodeString(char []data)
   {
    // Décodage de la chaine caractère par caractère de manière cyclique
    for(int i = 0, len = data.length; len > i; i++)
    {
     data[i] ^= (i % 5 == 0)?38:(i % 5 == 1)?68:(i % 5 == 2)?17:(i % 5 == 3)?49:34;
    }
    return new String(data).intern();
   }
   private static char []toCodeUnits(String value)
   {
    char []data = value.toCharArray();
    if(data.length == 1)
    {
     data[0] ^= 0x22;
    }
    return data;
   }
}
