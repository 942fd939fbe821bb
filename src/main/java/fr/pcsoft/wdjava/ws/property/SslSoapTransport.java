package fr.pcsoft.wdjava.ws.property;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.ws.WsError;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.List;


import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Une sous-classe qui permet de surcharger la méthode d'appel pour permettre la manipulation des erreurs non typês du
 * client SOAP.
 * <p>
 */
public class SslSoapTransport extends HttpTransportSE
{
	private final static String[] messages = new String[] {
		decryptChars(toXorChars("")),
		decryptChars(toXorChars("")),
		decryptChars(toXorChars("")),
		};

	public SslSoapTransport(String url)
	{
		super(url);

	}

	public SslSoapTransport(String url, int timeout)
	{
		super(url, timeout);
	}

	private static String decryptChars(final char[] chars) {
		for (int i = 0, n = chars.length; n > i; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 43;
					break;
				case 1:
					key = 95;
					break;
				case 2:
					key = 116;
					break;
				case 3:
					key = 23;
					break;
				default:
					key = 76;
					break;
			}
			chars[i] ^= key;
		}

		return new String(chars).intern();
	}

	private static char[] toXorChars(final String str) {
		final char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x4c;
		}
		return chars;
	}

	public final ServiceConnection getConnection()
	{
		return connection;
	}

	/**
	 * Permet de préparer le transport pour exécuter la requête SOAP demandée. Attention, les résultats seront placés
	 * dans la requête elle-même.
	 * <p>
	 *
	 * @param soapRequest la requête SOAP à exécuter
	 * @throws WsError en cas d'erreur d'entrée/sortie lors de l'appel.
	 */
	public void send(SoapRequest soapRequest) throws WsError
	{
		try
		{
			this.debug = DebugLog.isDebugEnabled();
	
			// Appel de la requête SOAP
			call(soapRequest.getSoapAction(), soapRequest.getEnvelope(), soapRequest.getHeaders());
		}
		catch (XmlPullParserException e)
		{
			// On récupère l'erreur de parsing générée
			WDErreurManager.raiseError(e.getMessage(), new String[] {MessageBundles.formatMessage(messages[1])});
		}
		catch (IOException e)
		{
			// Il semble que ces erreurs concernent des erreurs réseaux...
			throw new WsError(MessageBundles.formatMessage(messages[0], e.getMessage()));
		}
		finally
		{
			if(debug)
			{
				System.out.println(requestDump);
			}
		}
	}

	/**
	 * Redéfinition pour permettre de catcher les exceptions si elles interviennent.
	 * <p>
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List call(String soapAction, SoapEnvelope envelope, List headers) throws IOException, XmlPullParserException
	{
		try
		{
			return super.call(soapAction, envelope, headers);
		}
		catch(NullPointerException e)
		{
			throw new IOException(MessageBundles.formatMessage(messages[2], getPath()));
		}
	}

	// Connexion du dernier appel
	private ServiceConnection connection = null;

	/**
	 * Cette méthode est utilisée à chaque appel pour obtenir une connexion.
	 * Une nouvelle connexion est ouverte à chaque appel : une connexion utilisée ne sert pas deux fois.
	 * En cas d'échec à la création, une exception est déclenchée.
	 * <p>
	 */
	@Override
	protected ServiceConnection getServiceConnection() throws IOException
	{
		try
		{
			connection = super.getServiceConnection();
			// Renvoi de la connection créée
			return connection;
		}
		catch(IOException e)
		{
			throw e;
		}
	}
}
