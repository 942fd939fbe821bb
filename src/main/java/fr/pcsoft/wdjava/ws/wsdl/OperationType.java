package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Type d'échange d'une opération WSDL.
 */
public enum OperationType
{
	NONE,
	ONE_WAY,
	REQUEST_RESPONSE,
	SOLICIT_RESPONSE,
	NOTIFICATION
}
