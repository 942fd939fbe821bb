package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.ws.property.SoapCompositeValue;
import fr.pcsoft.wdjava.ws.property.SoapValue;
import fr.pcsoft.wdjava.ws.wsdl.ServiceModel;
import fr.pcsoft.wdjava.ws.wsdl.schema.ComplexType;
import fr.pcsoft.wdjava.ws.wsdl.schema.SchemaElement;
import fr.pcsoft.wdjava.ws.wsdl.schema.SchemaType;

/**
 * Variable typée par un élément XSD d'un modèle de service : le modèle, l'élément et sa valeur SOAP.
 * Un élément seul n'a pas d'occurrences : WsOccurrenceList redéfinit les membres de collection.
 */
public class WDWSEntiteXSD
				extends WDObjet
{
	ServiceModel	model;
	SchemaElement	schemaElement;
	SoapValue		value	= null;

	public WDWSEntiteXSD( ServiceModel model, SchemaElement element )
	{
		this.model = model;
		this.schemaElement = element;
	}

	public SchemaElement getSchemaElement()
	{
		return schemaElement;
	}

	public SchemaType getSchemaType()
	{
		return schemaElement.getType();
	}

	/**
	 * Nom du type XSD de la variable : celui de l'élément qui la type.
	 */
	public String getXsdTypeName()
	{
		return schemaElement.getName();
	}

	public void initValue()
	{
		value = getSchemaType().newValue();
	}

	public SoapValue getValue()
	{
		return value;
	}

	/**
	 * Élément enfant de ce nom : la liste de ses occurrences s'il est répétable.
	 */
	@Override
	public WDObjet getElement( String name )
	{
		SchemaType type = getSchemaType();
		SchemaElement element = ( type instanceof ComplexType ) ? ( (ComplexType)type ).findElement( name ) : null;
		if( element == null )
		{
			return super.getElement( name );
		}
		if( element.getMaxOccurs() != 1 )
		{
			return new WsOccurrenceList( this, model, element, element );
		}
		WDWSEntiteXSD child = new WDWSEntiteXSD( model, element );
		child.value = ( (SoapCompositeValue)value ).findChild( name );
		return child;
	}

	/**
	 * Affectation d'une autre variable XSD (fin d'un POUR TOUT) : reprend son élément et une copie de sa valeur.
	 */
	@Override
	public void setValeur( WDObjet o )
	{
		WDWSEntiteXSD other = o.checkType( WDWSEntiteXSD.class );
		if( other == null )
		{
			super.setValeur( o );
			return;
		}
		model = other.model;
		schemaElement = other.schemaElement;
		value = ( other.value != null ) ? other.value.copy() : null;
	}

	@Override
	public WDObjet getProp( EWDPropriete propriete )
	{
		if( WsPropertyIndexMap.PROPERTY_INDEX[ propriete.ordinal() ] == 3 )
		{
			return getOccurrence();
		}
		return super.getProp( propriete );
	}

	@Override
	public void release()
	{
		super.release();
		model = null;
		schemaElement = null;
		value = null;
	}

	// Les noms du runtime (WDObjet) mènent aux membres de collection de la variable XSD.

	@Override
	public IWDParcours createIterator( WDObjet debut, WDObjet fin, WDObjet pas, WDObjet expressionCondition,
	                                   boolean accesCroissant, boolean longWidth )
	{
		return createTraversal( debut, fin, pas, expressionCondition, accesCroissant, longWidth );
	}

	@Override
	public int callIndexed( int iType, WDObjet[] parametres )
	{
		return callMethod( iType, parametres );
	}

	@Override
	public void setIndexed( int i, WDObjet valeur )
	{
		setItem( i, valeur );
	}

	@Override
	public WDObjet getValueByIndex( long position )
	{
		return getItem( position );
	}

	@Override
	public WDObjet getValueByName( String name )
	{
		return getNamedElement( name );
	}

	@Override
	public WDObjet createDefault()
	{
		return createElement();
	}

	@Override
	public int getTypeVar()
	{
		return getTypeCode();
	}

	// Membres de collection d'un élément seul

	public IWDParcours createTraversal( WDObjet startIdent, WDObjet afterIdent, WDObjet beforeIdent, WDObjet endIdent,
	                                    boolean bOrdre, boolean bRecursion )
	{
		return super.createIterator( startIdent, afterIdent, beforeIdent, endIdent, bOrdre, bRecursion );
	}

	public int callMethod( int IdMethode, WDObjet[] param )
	{
		return super.callIndexed( IdMethode, param );
	}

	public void setItem( int intRank, WDObjet elementToInsert )
	{
		super.setIndexed( intRank, elementToInsert );
	}

	public WDObjet getItem( long intRank )
	{
		return super.getValueByIndex( intRank );
	}

	public WDObjet getNamedElement( String strNom )
	{
		return getElement( strNom );
	}

	public void addItem( WDObjet elementToInsert )
	{
		nonSupporte();
	}

	public void replaceItem( WDObjet elementToReplace, WDObjet elementToReplaceWith )
	{
		nonSupporte();
	}

	public int appendElement( WDObjet elementToAppend )
	{
		nonSupporte();
		return 0;
	}

	public void clearOccurrences()
	{
		nonSupporte();
	}

	public boolean isRepeatable()
	{
		return false;
	}

	public WDObjet createElement()
	{
		WDWSEntiteXSD element = new WDWSEntiteXSD( model, schemaElement );
		element.initValue();
		return element;
	}

	public int getTypeCode()
	{
		return 2005;
	}

	private void nonSupporte()
	{
		WDErreurManager.raiseError( "Opération non supportée par le type " + getNomType() );
	}
}
