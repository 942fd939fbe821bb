package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.ws.property.SoapRequest;
import fr.pcsoft.wdjava.ws.property.SslSoapTransport;
import fr.pcsoft.wdjava.ws.wsdl.BindingOperation;
import fr.pcsoft.wdjava.ws.wsdl.Message;
import fr.pcsoft.wdjava.ws.wsdl.Operation;
import fr.pcsoft.wdjava.ws.wsdl.Part;
import fr.pcsoft.wdjava.ws.wsdl.Port;
import fr.pcsoft.wdjava.ws.wsdl.ServiceModel;
import fr.pcsoft.wdjava.ws.wsdl.Service;
import fr.pcsoft.wdjava.ws.wsdl.WebServiceDefinition;
import fr.pcsoft.wdjava.ws.wsdl.WsdlModel;
import fr.pcsoft.wdjava.ws.wsdl.WsdlParser;
import fr.pcsoft.wdjava.xml.QName;

import java.util.List;

/**
 * Client d'un service d'un webservice : appelle ses opérations en SOAP d'après sa description WSDL.
 */
public class WDClientWS
{
	private final String wsdlLocation;

	private final String serviceName;

	// Adresse du service pour les appels suivants ; vide : l'adresse du port
	private final WDChaine adresse = new WDChaine();

	private WsdlModel model = null;

	WDClientWS(String wsdlLocation, String serviceName)
	{
		this.wsdlLocation = wsdlLocation;
		this.serviceName = serviceName;
	}

	/**
	 * Retourne un membre du client : "Adresse", l'adresse du service. Un autre nom ne désigne rien.
	 */
	public WDObjet get(String member)
	{
		return member.equalsIgnoreCase("Adresse") ? adresse : null;
	}

	/**
	 * Appelle une opération du service avec ses paramètres dans l'ordre de son message d'entrée.
	 * Retourne la réponse sous forme de texte, ou "" en cas d'échec : l'erreur est alors mémorisée.
	 */
	public WDObjet invoquerMethode(String operation, WDObjet... args)
	{
		try {
			Service service = getModel().getDefinitions().findService(serviceName);
			if (service == null || service.getPorts().isEmpty()) {
				throw new WsError(serviceName);
			}
			Port port = service.getPorts().get(0);
			BindingOperation bindingOperation = port.getBinding() != null ? port.getBinding().findOperation(operation) : null;
			Operation abstractOperation = bindingOperation != null ? bindingOperation.getOperation() : null;
			Message input = abstractOperation != null && abstractOperation.getInput() != null ? abstractOperation.getInput().getMessage() : null;
			if (input == null || args.length > input.getParts().size()) {
				throw new WsError(operation);
			}
			List<Part> parts = input.getParts();

			WebServiceDefinition definition = new WebServiceDefinition(operation);
			definition.setPort(port);
			definition.setBindingOperation(bindingOperation);
			SoapRequest request = new SoapRequest(definition, null, null);
			for (int i = 0; i < args.length; i++) {
				request.getBody().addProperty(parts.get(i).getName(), toSoap(parts.get(i).getReference(), args[i]));
			}

			String url = adresse.getString();
			new SslSoapTransport(url.equals("") ? port.getAddress() : url).send(request);
			return new WDChaine(String.valueOf(request.getEnvelope().bodyIn));
		} catch (WsError e) {
			try {
				WDErreurManager.raiseError(e.getDetail(), new String[] { e.getMessage() });
			} catch (WDException recorded) {
				// Erreur mémorisée
			}
		} catch (WDException e) {
			// Erreur déjà mémorisée
		}
		return new WDChaine("");
	}

	// Lit la description au premier appel ; après un échec, l'appel suivant la relit
	private WsdlModel getModel()
	{
		synchronized (WsdlParser.class) {
			if (model == null) {
				model = (WsdlModel) ServiceModel.parse(wsdlLocation);
			}
			return model;
		}
	}

	// Valeur d'un paramètre selon le type de sa partie
	private static Object toSoap(QName type, WDObjet value)
	{
		String name = type != null ? type.getLocalPart() : "";
		if (name.equals("int") || name.equals("integer")) {
			return Integer.valueOf(value.getInt());
		} else if (name.equals("long")) {
			return Long.valueOf(value.getLong());
		} else if (name.equals("boolean")) {
			return Boolean.valueOf(value.getBoolean());
		}
		return value.getString();
	}
}
