package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.collection.ElementSource;
import fr.pcsoft.wdjava.ws.wsdl.ServiceModel;
import fr.pcsoft.wdjava.ws.wsdl.schema.SchemaElement;

/**
 * Base for web service schema entities that also act as element sources; subclasses copy
 * occurrences from another source in visit.
 */
abstract class WsAbstractEntity
				extends WDWSEntiteXSD
				implements ElementSource
{
	WsAbstractEntity( ServiceModel serviceModel, SchemaElement itemType )
	{
		super( serviceModel, itemType );
	}

	public abstract void visit( ElementSource source );
}
