/*
 * Walks the occurrences of a WsOccurrenceList and prepares the traversal's destination variable to
 * receive one occurrence. initialiser returns early while list is null, so the constructor calls
 * it again after assigning list. The second call runs the destination check.
 */
package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.CoreUtils;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.collection.ElementSource;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.cursor.ElementParcours;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;

class WsOccurrenceTraversal
				extends ElementParcours
{
        /**
         * Message pattern, formatted with the destination's type name and the name of type code
         * 2005, shown when the destination is of the wrong type.
         */
        private static final String	STRING	= decodeString(toCodeUnits(""));
	final WsOccurrenceList	list;

	WsOccurrenceTraversal( WsOccurrenceList list, ElementSource source, WDObjet startIdent, WDObjet afterIdent,
	                       WDObjet beforeIdent, boolean ordered, boolean recursive )
	{
		super( source, startIdent, afterIdent, beforeIdent, ordered, recursive );
		this.list = list;
		initialiser();
	}

	@Override
	protected void initialiser()
	{
		super.initialiser();
		if( list == null ) return;
		// If the destination is not a WDWSEntiteXSD, a message is raised and the destination is
		// left unchanged.
		WDWSEntiteXSD destinationWS = destination
		                                         .checkType( WDWSEntiteXSD.class );
		if( destinationWS == null )
		{
			WDErreurManager.raiseMessage( MessageBundles.formatMessage( STRING,
			                                                 destination
			                                                                   .getNomType(),
			                                                 CoreUtils
			                                                                   .getTypeName( 2005 ) ) );
		}
		else if( destinationWS.getSchemaElement() != list.elementType )
		{
			destinationWS.model = list.outer.model;
			destinationWS.schemaElement = list.elementType;
			if( destinationWS.value != null ) destinationWS.value.clear();
			destinationWS.value = null;
			destinationWS.initValue();
		}
	}
   private static String decodeString(char []data)
   {
    // Décodage de la chaine caractère par caractère de manière cyclique
    for(int i = 0, len = data.length; len > i; i++)
    {
     data[i] ^= (i % 5 == 0)?125:(i % 5 == 1)?38:(i % 5 == 2)?121:(i % 5 == 3)?124:65;
    }
    return new String(data).intern();
   }
   private static char []toCodeUnits(String value)
   {
    char []data = value.toCharArray();
    if(data.length == 1)
    {
     data[0] ^= 0x41;
    }
    return data;
   }
}
