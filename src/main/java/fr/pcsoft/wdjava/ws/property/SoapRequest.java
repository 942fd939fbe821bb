package fr.pcsoft.wdjava.ws.property;

import fr.pcsoft.wdjava.core.annotations.AndroidVersion;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.net.HttpAuthentication;
import fr.pcsoft.wdjava.ws.soap.marshal.ByteArrayMarshal;
import fr.pcsoft.wdjava.ws.soap.marshal.DateMarshal;
import fr.pcsoft.wdjava.ws.soap.marshal.StringMarshal;
import fr.pcsoft.wdjava.ws.wsdl.SoapStyle;
import fr.pcsoft.wdjava.ws.wsdl.WebServiceDefinition;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SoapRequest
{
	private final static String[] messages = new String[] {
		decryptChars(toXorChars("")),
		decryptChars(toXorChars("")),
		decryptChars(toXorChars(""))
		};

	/**
	 * Marshals enregistrés dans chaque enveloppe SOAP.
	 */
	private static final DateMarshal	dateMarshal	= new DateMarshal();
	private static final ByteArrayMarshal	byteArrayMarshal	= new ByteArrayMarshal();
	private static final StringMarshal		stringMarshal	= new StringMarshal();

	private SoapSerializationEnvelope	envelope;

	private String					username	= null;

	private String					password	= null;

	private String namespace;

	private String soapAction;

	public SoapRequest(WebServiceDefinition definition, String username, String password)
	{
		initialize(definition);
		this.username = username;
		this.password = password;
	}

	/**
	 * Méthode d'initialisation de la requête SOAP.
	 * <p>
	 *
	 */
	private final void initialize(WebServiceDefinition definition)
	{
		// Signale une erreur si la version d'Android n'est pas compatible
		if (WDProjet.getInstance().isVersionCompatible(AndroidVersion.FROYO.getNumero()) == false)
		{
			WDErreurManager.raiseError(new String[] {MessageBundles.formatMessage(messages[2])});
		}

		// Récupération de l'espace de nommage du service
		namespace = definition.getPort().getService().getDefinitions().getTargetNamespace();

		soapAction = definition.getSoapAction();
		if (soapAction == null)
		{
			soapAction = namespace + (namespace.endsWith("") ? "" : "") + definition.getOperationName();
		}

		int soapClientVersion;
		if(definition.getBinding().getSoapVersion() == SoapVersion.VERSION_12)
		{
			soapClientVersion = SoapEnvelope.VER12;
		}
		else
		{
			soapClientVersion = SoapEnvelope.VER11;
		}


		/**
		 * Construction de l'appel du service SOAP, cas particulier pour les Document SOAP
		 */
		if(definition.getStyle() == SoapStyle.DOCUMENT)
		{
			envelope = new DocumentEnvelope(this, soapClientVersion);
		}
		else
		{
			envelope = new SoapSerializationEnvelope(soapClientVersion);
		}
		// Registration des marshal typés pour ce client
		dateMarshal.register(envelope);
		byteArrayMarshal.register(envelope);
		stringMarshal.register(envelope);

		// Construction de l'appel du WS en interne
		SoapObject soapObject = new SoapObject(namespace, definition.getOperationName());
		envelope.setOutputSoapObject(soapObject);

		// Gestion de la compatibilité avec .NET
		if(definition.getSource().getContent().indexOf(messages[1]) > 0)
		{
			envelope.dotNet = true;
		}

		envelope.implicitTypes = true;
	}
	
	private static String decryptChars(final char[] chars) {
		for (int i = 0, n = chars.length; n > i; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 65;
					break;
				case 1:
					key = 28;
					break;
				case 2:
					key = 70;
					break;
				case 3:
					key = 41;
					break;
				default:
					key = 29;
					break;
			}
			chars[i] ^= key;
		}

		return new String(chars).intern();
	}

	private static char[] toXorChars(final String str) {
		final char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x1d;
		}
		return chars;
	}

	/**
	 * Retourne l'enveloppe SOAP formée par cette demande.
	 * <p>
	 *
	 * @return l'enveloppe SOAP.
	 */
	public final SoapSerializationEnvelope getEnvelope()
	{
		return envelope;
	}

	/**
	 * Retourne le corps de la requête SOAP.
	 * <p>
	 *
	 * @return le corps de la requête.
	 */
	public final SoapObject getBody()
	{
		return (SoapObject)envelope.bodyOut;
	}

	/**
	 * Retourne l'action SOAP à appeler.
	 * <p>
	 *
	 * @return l'action SOAP.
	 */
	public final String getSoapAction()
	{
		return soapAction;
	}

	/**
	 * Retourne les en-têtes de la requête SOAP.<br>
	 * Ce sont ici que seront intégrées les informations d'identification si nécessaires.
	 * <p>
	 *
	 * @return les en-têtes HTTP.
	 */
	public final List<HeaderProperty> getHeaders()
	{
		List<HeaderProperty> headers = null;
		if((username != null && username.equals("") == false) || (password != null && password.equals("") == false))
		{
			headers = new ArrayList<>(1);
			headers.add(new HeaderProperty(messages[0], HttpAuthentication.buildHeaderValue(username, password)));
		}

		return headers;
	}
}
