/*
 * Maps EWDPropriete constants by ordinal to internal indexes 1 to 3. Every other property stays at
 * 0.
 */
package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.EWDPropriete;

/**
 * Mapping propriété -> index interne
 */
class WsPropertyIndexMap
{
	static final int[] PROPERTY_INDEX = new int[ EWDPropriete.values().length ];
	static
	{
		// Each assignment has its own try, so a constant that is missing at run time
		// (NoSuchFieldError) leaves only its own entry at 0.
		try
		{
			PROPERTY_INDEX[ EWDPropriete.PROP_EXISTE.ordinal() ] = 1;
		}
		catch( NoSuchFieldError e )
		{}
		try
		{
			PROPERTY_INDEX[ EWDPropriete.PROP_TYPE.ordinal() ] = 2;
		}
		catch( NoSuchFieldError e )
		{}
		try
		{
			PROPERTY_INDEX[ EWDPropriete.PROP_OCCURRENCE.ordinal() ] = 3;
		}
		catch( NoSuchFieldError e )
		{}
	}
}
