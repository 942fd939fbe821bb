package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Style d'appel SOAP d'une opération.
 */
public enum SoapStyle
{
	RPC,
	DOCUMENT
}
