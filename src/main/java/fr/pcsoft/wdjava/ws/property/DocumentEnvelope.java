/*
 * Serializes the body of a DOCUMENT-style SOAP request; SoapRequest builds it with itself and the
 * chosen SOAP version. writeBody uses a marshal registered for the body's class if there is one,
 * and otherwise writes the body through ksoap2's object writer.
 */
package fr.pcsoft.wdjava.ws.property;

import java.io.IOException;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlSerializer;

/**
 * Enveloppe SOAP utilisée pour les appels en style DOCUMENT.
 * <p>
 */
class DocumentEnvelope extends SoapSerializationEnvelope
{
	// Requête à l'origine de cette enveloppe
	final SoapRequest soapRequest;

	/**
	 * The version is handed to the ksoap2 envelope; SoapRequest passes VER11 or VER12.
	 */
	DocumentEnvelope(SoapRequest request, int version)
	{
		super(version);
		this.soapRequest = request;
	}

	private static final String prefix = decryptChars(toXorChars(""));

	private static String decryptChars(final char[] chars) {
		for (int i = 0, n = chars.length; n > i; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 93;
					break;
				case 1:
					key = 2;
					break;
				case 2:
					key = 94;
					break;
				case 3:
					key = 88;
					break;
				default:
					key = 117;
					break;
			}
			chars[i] ^= key;
		}

		return new String(chars).intern();
	}

	private static char[] toXorChars(final String str) {
		final char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x75;
		}
		return chars;
	}

	@Override
	public void writeBody(XmlSerializer writer) throws IOException {
		// Recherche d'un marshal associé au corps de la requête
		Marshal marshal = (Marshal) this.getInfo(null, this.bodyOut)[3];
		if (marshal == null) {
			try {
				// SoapObject is tested before KvmSerializable because a SoapObject is also
				// KvmSerializable, so this order selects the SoapObject overload.
				if (bodyOut instanceof SoapObject) {
					writeObjectBody(writer, (SoapObject) bodyOut);
				} else if (bodyOut instanceof KvmSerializable) {
					writeObjectBody(writer, (KvmSerializable) bodyOut);
				} else {
					// Any other body type stops serialization with an unchecked exception that
					// includes the body's text.
					throw new RuntimeException(prefix + bodyOut);
				}

			} catch (IOException e) {
				throw e;
			}
		} else {
			try {
				marshal.writeInstance(writer, bodyOut);
			} catch (IOException e) {
				throw e;
			}
		}
	}

}
