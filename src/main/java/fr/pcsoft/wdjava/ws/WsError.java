package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.error.DetailedException;

/**
 * Web service exception that passes a message and an optional detail to DetailedException.
 */
public class WsError
				extends DetailedException
{
	public WsError( String msg )
	{
		super( msg );
	}

	public WsError( String msg, String detail )
	{
		super( msg, detail );
	}
}
