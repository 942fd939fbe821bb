package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.core.CoreUtils;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.core.annotations.AndroidVersion;
import fr.pcsoft.wdjava.file.WDFileUtils;
import fr.pcsoft.wdjava.ws.WsError;
import fr.pcsoft.wdjava.ws.property.SoapVersion;
import fr.pcsoft.wdjava.ws.wsdl.schema.ComplexContent;
import fr.pcsoft.wdjava.ws.wsdl.schema.ComplexType;
import fr.pcsoft.wdjava.ws.wsdl.schema.Derivation;
import fr.pcsoft.wdjava.ws.wsdl.schema.ParticleContainer;
import fr.pcsoft.wdjava.ws.wsdl.schema.Schema;
import fr.pcsoft.wdjava.ws.wsdl.schema.SchemaElement;
import fr.pcsoft.wdjava.ws.wsdl.schema.SchemaType;
import fr.pcsoft.wdjava.ws.wsdl.schema.SimpleType;
import fr.pcsoft.wdjava.xml.QName;
import fr.pcsoft.wdjava.xml.XmlException;
import fr.pcsoft.wdjava.xml.XmlUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Analyseur d'un document WSDL
 */
public class WsdlParser {

	private final static String  addressTag = decodeString(toXorChars(""));
	private final static String  importTag = decodeString(toXorChars(""));
	private final static String  portTag = decodeString(toXorChars(""));
	private final static String  baseAttr = decodeString(toXorChars(""));
	private final static String  choiceTag = decodeString(toXorChars(""));
	private final static String  alternateName = decodeString(toXorChars(""));
	private final static String  nillableAttr = decodeString(toXorChars(""));
	private final static String  soapOtherTag = decodeString(toXorChars(""));
	private final static String  parameterOrderAttr = decodeString(toXorChars(""));
	private final static String  operationTag = decodeString(toXorChars(""));
	public final static String  typeAttr = decodeString(toXorChars(""));
	private final static String  nameAttr = decodeString(toXorChars(""));
	public final static String  extraAttr = decodeString(toXorChars(""));
	public final static String  defaultNamespaceAttr = decodeString(toXorChars(""));
	private final static String  complexTypeTag = decodeString(toXorChars(""));
	private final static String  definitionsTag = decodeString(toXorChars(""));
	private final static String  secondaryName = decodeString(toXorChars(""));
	private final static String  elementTag = decodeString(toXorChars(""));
	private final static String  extensionTag = decodeString(toXorChars(""));
	private final static String  simpleTypeTag = decodeString(toXorChars(""));
	private final static String  reservedName = decodeString(toXorChars(""));
	private final static String  attributeTag = decodeString(toXorChars(""));
	private final static String  messageTag = decodeString(toXorChars(""));
	private final static String  outputTag = decodeString(toXorChars(""));
	private final static String  encodingTypeTag = decodeString(toXorChars(""));
	private final static String  partTag = decodeString(toXorChars(""));
	public final static String  soapActionAttr = decodeString(toXorChars(""));
	public final static String  minOccursAttr = decodeString(toXorChars(""));
	private final static String  targetNamespaceAttr = decodeString(toXorChars(""));
	private final static String  inputTag = decodeString(toXorChars(""));
	private final static String  optionalName = decodeString(toXorChars(""));
	private final static String  headerTag = decodeString(toXorChars(""));
	private final static String  soap12Namespace = decodeString(toXorChars(""));
	private final static String  schemaTag = decodeString(toXorChars(""));
	private final static String  locationAttr = decodeString(toXorChars(""));
	private final static String  restrictionTag = decodeString(toXorChars(""));
	private final static String  portTypeTag = decodeString(toXorChars(""));
	private final static String  additionalName = decodeString(toXorChars(""));
	private final static String  bindingTag = decodeString(toXorChars(""));
	private final static String  faultTag = decodeString(toXorChars(""));
	private final static String  sequenceTag = decodeString(toXorChars(""));
	private final static String  wsdlNamespace = decodeString(toXorChars(""));
	public final static String  unboundedValue = decodeString(toXorChars(""));
	private final static String  typesTag = decodeString(toXorChars(""));
	private final static String  encodingNamespace = decodeString(toXorChars(""));
	private final static String  schemaLocationAttr = decodeString(toXorChars(""));
	private final static String  soap11Namespace = decodeString(toXorChars(""));
	private final static String  includeTag = decodeString(toXorChars(""));
	public final static String  maxOccursAttr = decodeString(toXorChars(""));
	private final static String  serviceTag = decodeString(toXorChars(""));
	private final static String  redefineTag = decodeString(toXorChars(""));
	private final static String  encodingAttr = decodeString(toXorChars(""));
	private final static String  complexContentTag = decodeString(toXorChars(""));
	public final static String  styleAttr = decodeString(toXorChars(""));

	private final static String[] messages = {
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars(""))
	};

	private final static QName definitionsQName = new QName(wsdlNamespace,definitionsTag);
	private final static QName typesQName = new QName(wsdlNamespace,typesTag);
	private final static QName messageQName = new QName(wsdlNamespace,messageTag);
	private final static QName portTypeQName = new QName(wsdlNamespace,portTypeTag);
	private final static QName bindingQName = new QName(wsdlNamespace,bindingTag);
	private final static QName serviceQName = new QName(wsdlNamespace,serviceTag);
	private final static QName importQName = new QName(wsdlNamespace,importTag);
	private final static QName partQName = new QName(wsdlNamespace,partTag);
	private final static QName operationQName = new QName(wsdlNamespace,operationTag);
	private final static QName inputQName = new QName(wsdlNamespace,inputTag);
	private final static QName outputQName = new QName(wsdlNamespace,outputTag);
	private final static QName faultQName = new QName(wsdlNamespace,faultTag);
	private final static QName portQName = new QName(wsdlNamespace,portTag);
	private final static QName schemaQName = new QName(decodeString(toXorChars("")),schemaTag);
	private final static QName schemaQNameAlt = new QName(decodeString(toXorChars("")),
			schemaTag);
	private final static QName schemaQNameLegacy = new QName(decodeString(toXorChars("")),schemaTag);
	public final static QName wsdlEncodingQName = new QName(wsdlNamespace,encodingAttr);
	private final static QName soap11BindingQName = new QName(soap11Namespace,bindingTag);
	private final static QName soap12BindingQName = new QName(soap12Namespace,bindingTag);
	private final static QName soap11OperationQName = new QName(soap11Namespace,operationTag);
	private final static QName soap12OperationQName = new QName(soap12Namespace,operationTag);
	private final static QName soap11HeaderQName = new QName(soap11Namespace,headerTag);
	private final static QName soap12HeaderQName = new QName(soap12Namespace,headerTag);
	private final static QName soap11OtherQName = new QName(soap11Namespace,soapOtherTag);
	private final static QName soap12OtherQName = new QName(soap12Namespace,soapOtherTag);
	public final static QName encodingTypeQName = new QName(encodingNamespace,encodingTypeTag);
	public final static QName encodingAttrQName = new QName(encodingNamespace,encodingAttr);

	/** Les schémas déjà analysés, indexés par localisation. */
	private static Map<String, Schema> importedModels = new HashMap<String, Schema>();

	/**
	 * La liste des types dont la résolution est différée.
	 * <br>Cette liste n'est exécutée qu'après la fin de l'analyse complète du document.
	 */
	private LinkedList<DeferredTask> deferredTasks = null;

	public final WsdlModel parseDocument(String wsdlUrl) throws WsError {
		if (!WDProjet.getInstance().isVersionCompatible(AndroidVersion.FROYO.getNumero())) {
			WDErreurManager.raiseWarning(new String[] { MessageBundles.formatMessageNoArgs(messages[8]) });
		}
		WsdlModel wsdlModel = new WsdlModel();
		// On vide la liste des modèles déjà importés pour pouvoir parser un nouveau modèle
		importedModels.clear();
		wsdlModel.setLocation(wsdlUrl);
    	parseDefinitions(wsdlModel,loadDocument(wsdlUrl).getDocumentElement());
    	if (deferredTasks != null) {
    		for (DeferredTask task : deferredTasks) {
    			task.resolve();
    		}
    		deferredTasks.clear();
    	}
    	return wsdlModel;
	}

    /**
     * Effectue l'analyse de la balise <code>&lt;definitions&gt;</code> du document WSDL.
     */
    final private void parseDefinitions(WsdlModel wsdlModel,Element definitionElement) throws WsError {
    	if (!definitionsQName.equals(XmlUtils.getQName(definitionElement))) {
    		throw new WsError(MessageBundles.formatMessageNoArgs(messages[0]));
    	}
    	Definitions definitions = wsdlModel.getDefinitions();
    	definitions.setTargetNamespace(XmlUtils.getAttribute(targetNamespaceAttr,null,definitionElement));
        // On récupère tous les enfants
        for(Element child=XmlUtils.getFirstChild(definitionElement,Element.class);child != null;child = XmlUtils.getNextSibling(child,Element.class)) {
        	QName childQName = XmlUtils.getQName(child);
        	if (typesQName.equals(childQName)) {
        		parseBindings(definitions,child);
        	} else if (messageQName.equals(childQName)) {
        		// C'est un message
        		parseMessageNodeChild(definitions,child);
        	} else if (portTypeQName.equals(childQName)) {
        		parsePortTypeNode(definitions, child);
        	} else if (bindingQName.equals(childQName)) {
        		parsePortTypes(definitions, child);
        	} else if (serviceQName.equals(childQName)) {
        		parseServiceElement(definitions, child);
        	} else if (importQName.equals(childQName)) {
        		// C'est une définition complémentaire et externe du document courant
        		parseImportNode(definitions,child);
        	}
        }
	}

	private final void parseImportNode(Definitions definitions,Element definitionItem) throws WsError {
		String location = XmlUtils.getAttribute(locationAttr, null, definitionItem);
		if (location != null && !location.equals("")) {
			WsdlModel context = definitions.getModel();
			DebugLog.assertTrue(context != null, messages[6]);
			if (context != null) {
				Document importDoc = loadDocument(location);
				Element doc = importDoc.getDocumentElement();
				if (definitionsQName.equals(XmlUtils.getQName(doc))) {
					parseDefinitions(context,doc);
				} else if (isWsdlRoot(doc)) {
					parseSoapBinding(context.getDefinitions().getSchemas(),doc,location);
				}
			}
		}
	}

    private final void parseBindings(Definitions definitions,Element model) throws WsError {
    	SchemaSet schemas = definitions.getSchemas();
       	for(Element child = XmlUtils.getFirstChild(model,Element.class);child != null; child = XmlUtils.getNextSibling(child,Element.class)) {
    		if (isWsdlRoot(child)) {
    			parseSoapBinding(schemas, child, definitions.getModel().getLocation());
       		}
       	}
	}

	private final void parsePortTypes(Definitions definitions,Element model) throws WsError {
        String name = XmlUtils.getAttribute(nameAttr,null,model);
    	Binding ntlm = name != null ? definitions.getModel().findBinding((Object) name) : null;
    	if (ntlm == null) {
    		ntlm = definitions.createBinding(name != null ? name : "");
    	} else {
    		ntlm.setUnresolved(false);
    	}

    	// On recherche le type de port référencé par la liaison
    	QName contractQName = XmlUtils.getQNameAttribute(model,typeAttr,null,null);
    	if (contractQName != null) {
    		PortType nts = definitions.getModel().findPortType((Object) contractQName);
    		if (nts == null) {
    			nts = definitions.createPortTypeReference(contractQName);
    			nts.setUnresolved(true);
    		}
    		ntlm.setPortType(nts);
    	}

        for(Element child=XmlUtils.getFirstChild(model,Element.class);child != null; child = XmlUtils.getNextSibling(child,Element.class)) {
        	QName childQName = XmlUtils.getQName(child);
        	if (operationQName.equals(childQName)) {
        		parseEndpoint(ntlm, child);
        	} else if (soap12BindingQName.equals(childQName) || soap11BindingQName.equals(childQName)) {
        		SoapVersion soapVersion = childQName.getNamespaceURI().equalsIgnoreCase(soap12Namespace) ? SoapVersion.VERSION_12 : SoapVersion.VERSION_11;
        		ntlm.setSoapVersion(soapVersion);
        		ntlm.setStyle(XmlUtils.getAttribute(styleAttr,null,child));
        	}
    	}
    }

	private final void parsePortTypeNode(Definitions definitions,Element model) throws WsError {
        String name = XmlUtils.getAttribute(nameAttr,null,model);
    	PortType portType = name != null ? definitions.getModel().findPortType((Object) name) : null;
    	if (portType == null) {
    		portType = definitions.createPortType(name != null ? name : "");
    	} else {
    		portType.setUnresolved(false);
    	}

        for(Element child=XmlUtils.getFirstChild(model,Element.class);child != null; child = XmlUtils.getNextSibling(child,Element.class)) {
        	if (operationQName.equals(XmlUtils.getQName(child))) {
        		parseServicePorts(portType, child);
        	}
        }
	}

	/**
     * Analyse un schéma XML et l'ajoute aux schémas du document.
     */
    final private void parseSoapBinding(SchemaSet model, Element nodeModle, String location) throws WsError {
    	Schema wsModele = model.createSchema(location);
    	wsModele.setTargetNamespace(XmlUtils.getAttribute(targetNamespaceAttr,null,nodeModle));
    	wsModele.setDefaultNamespace(XmlUtils.getAttribute(defaultNamespaceAttr,null,nodeModle));
    	importedModels.put(location, wsModele);
        // On récupère tous les enfants
        QName imports = new QName(nodeModle.getNamespaceURI(),importTag);
        QName includes = new QName(nodeModle.getNamespaceURI(),includeTag);
        QName redefines = new QName(nodeModle.getNamespaceURI(),redefineTag);
        QName complexTypes = new QName(nodeModle.getNamespaceURI(),complexTypeTag);
        QName simpleTypes = new QName(nodeModle.getNamespaceURI(),simpleTypeTag);
        QName elements = new QName(nodeModle.getNamespaceURI(),elementTag);

        for(Element nodeChild=XmlUtils.getFirstChild(nodeModle,Element.class);nodeChild != null;nodeChild = XmlUtils.getNextSibling(nodeChild,Element.class)) {
        	QName nodeName = XmlUtils.getQName(nodeChild);
			if (nodeName.equals(imports) || nodeName.equals(includes) || nodeName.equals(redefines)) {
				String schemaLocation = XmlUtils.getAttribute(schemaLocationAttr,null,nodeChild);
				if (schemaLocation != null) {
					Schema m2 = importedModels.get(schemaLocation);
					if (m2 == null) {
						// Si le nom du fichier est relatif on le passe au chemin courant
						if (schemaLocation.indexOf('/') == -1 && schemaLocation.indexOf('\\') == -1) {
							schemaLocation = WDFileUtils.extractPathPart(model.getModel().getLocation(),3)+schemaLocation;
						}
						Document importDoc = loadDocument(schemaLocation);
						if (isWsdlRoot(importDoc.getDocumentElement())) {
							parseSoapBinding(model.getModel().getDefinitions().getSchemas(),importDoc.getDocumentElement(), schemaLocation);
						}
					}
				}
			} else if (nodeName.equals(complexTypes)) {
				parseOperationMessage(wsModele, nodeChild, false);
			} else if (nodeName.equals(simpleTypes)) {
				parseOutput(wsModele, nodeChild, false);
			} else if (nodeName.equals(elements)) {
				parseOperation(wsModele, nodeChild);
			}
        }
    }

    /**
     * Indique si le noeud passé est la racine d'un schéma XML.
     * @param node  Le noeud à tester.
     * @return  Retourne vrai si le noeud est une racine de schéma.
     */
	private final boolean isWsdlRoot(Node node) {
		boolean result = false;
		QName docQName = XmlUtils.getQName(node);
		if (docQName.equals(schemaQName) || docQName.equals(schemaQNameAlt) || docQName.equals(schemaQNameLegacy)) {
			result = true;
		}
		return result;
	}

	private final void parseBindingsPort(Message message,Element nodePart) throws WsError {
		Part part = message.createPart(XmlUtils.getAttribute(nameAttr,null,nodePart));
		QName reference = XmlUtils.getQNameAttribute(nodePart,typeAttr,null,null);
		if (reference == null) {
			reference = XmlUtils.getQNameAttribute(nodePart,elementTag,null,null);
			if (reference == null) {
				throw new WsError(MessageBundles.formatMessageNoArgs(messages[0]));
			}
		}
		part.setReference(reference);
	}

    private final void parseServicePorts(PortType portType, Element node) throws WsError {
    	OperationType operationType = OperationType.NONE;
    	LinkedList<Fault> faultList = null;
    	Output output = null;
    	Input input = null;

    	for(Element child=XmlUtils.getFirstChild(node,Element.class);child != null;child = XmlUtils.getNextSibling(child,Element.class)) {
    		QName childQName = XmlUtils.getQName(child);
    		if (inputQName.equals(childQName)) {
    			DebugLog.assertTrue(input == null, messages[4]);
    			input = createNamedBinding(portType.getDefinitions(), child, Input.class);
    			if (operationType == OperationType.NOTIFICATION) {
    				operationType = OperationType.SOLICIT_RESPONSE;
    			} else {
    				operationType = OperationType.ONE_WAY;
    			}
    		} else if (outputQName.equals(childQName)) {
    			DebugLog.assertTrue(output == null, messages[3]);
    			output = createNamedBinding(portType.getDefinitions(), child, Output.class);
    			if (operationType == OperationType.ONE_WAY) {
    				operationType = OperationType.REQUEST_RESPONSE;
    			} else {
    				operationType = OperationType.NOTIFICATION;
    			}
    		} else if (faultQName.equals(childQName)) {
    			if (faultList == null) {
    				faultList = new LinkedList<Fault>();
    			}
    			faultList.add(createNamedBinding(portType.getDefinitions(), child, Fault.class));
    		}
    	}

    	String name = XmlUtils.getAttribute(nameAttr,null,node);
    	Operation operation;
    	if (name != null) {
    		operation = portType.findOperation(name, input, output);
    		if (operation == null) {
    			operation = portType.createOperation(name);
    		} else {
    			operation.setUnresolved(false);
    		}
    	} else {
    		operation = portType.createOperation("");
    	}
    	operation.setType(operationType);
    	operation.setParameterOrder(XmlUtils.getAttribute(parameterOrderAttr,null,node));
    	operation.setInput(input);
    	operation.setOutput(output);
    	if (faultList != null && faultList.size() > 0) {
    		operation.setFaults(faultList);
    	}
	}

    private final void parseServiceElement(Definitions definitions,Element nodeService) throws WsError {
    	Service service = definitions.createService(XmlUtils.getAttribute(nameAttr,null,nodeService));

		for(Element child=XmlUtils.getFirstChild(nodeService,Element.class);child != null;child = XmlUtils.getNextSibling(child,Element.class)) {
    		QName portName = XmlUtils.getQName(child);
        	if (portQName.equals(portName)) {
        		parseMessagePart(service, child);
        	}
		}
    }

    private final void parseMessagePart(Service service,Element nodePort) throws WsError {
    	Port port = service.createPort(XmlUtils.getAttribute(nameAttr,null,nodePort));
    	QName bindingName = XmlUtils.getQNameAttribute(nodePort,bindingTag,null,null);
    	if (bindingName != null) {
    		Binding binding = service.getModel().findBinding(bindingName);
    		if (binding == null) {
    			binding = service.getDefinitions().createBindingReference(bindingName);
    			binding.setUnresolved(true);
    		}
    		port.setBinding(binding);
    	}
    	for(Element child=XmlUtils.getFirstChild(nodePort,Element.class);child != null;child = XmlUtils.getNextSibling(child,Element.class)) {
    		if (child.getLocalName().equals(addressTag)) {
    			port.setAddress(XmlUtils.getAttribute(locationAttr,null,child));
    		}
    	}
    }

    private final void parseEndpoint(Binding ator,Element nodeEndpoint) throws WsError {
        String name = XmlUtils.getAttribute(nameAttr,null,nodeEndpoint);
        BindingOperation endpoint = ator.createOperation(name);
        Element nodeChild = XmlUtils.getFirstChild(nodeEndpoint,Element.class);
        BindingInput parameterRequest = null;
        BindingOutput parameterResponse = null;
        LinkedList<BindingFault> faultList = null;

        while(nodeChild != null) {
        	QName modeQName = XmlUtils.getQName(nodeChild);
        	if (inputQName.equals(modeQName)) {
        		// On a le paramètre correspondant à la requête
        		DebugLog.assertTrue(parameterRequest == null, messages[4]);
        		parameterRequest = createNamedNode(endpoint,nodeChild, BindingInput.class);
        	} else if (outputQName.equals(modeQName)) {
        		// On a le paramètre correspondant à la réponse
        		DebugLog.assertTrue(parameterResponse == null, messages[3]);
        		parameterResponse = createNamedNode(endpoint,nodeChild, BindingOutput.class);
        	} else if (faultQName.equals(modeQName)) {
        		// On a un paramètre correspondant à un code d'erreur
        		if (faultList == null) {
        			faultList = new LinkedList<BindingFault>();
        		}
        		faultList.add(createNamedNode(endpoint,nodeChild, BindingFault.class));
        	} else  if (soap11OperationQName.equals(modeQName) || soap12OperationQName.equals(modeQName)) {
        		endpoint.setSoapAction(XmlUtils.getAttribute(soapActionAttr,null,nodeChild));
        		endpoint.setStyle(XmlUtils.getAttribute(styleAttr,null,nodeChild));
        	}
        	nodeChild = XmlUtils.getNextSibling(nodeChild,Element.class);
        }

        endpoint.setInput(parameterRequest);
        endpoint.setOutput(parameterResponse);

        if (faultList != null && faultList.size() > 0) {
        	endpoint.setFaults(faultList);
        }

		// On essaie de récupérer l'opération en question
		PortType wov = ator.getPortType();
		if (wov != null) {
			// On essaie tout d'abord de récupérer une opération complètement identique
			Operation wvo = wov.findOperation(name,parameterRequest,parameterResponse);
			if (wvo == null) {
				if (parameterRequest != null && parameterRequest.getName().equals("") && parameterResponse != null && parameterResponse.getName().equals("")) {
					// On essaie de trouver une opération à laquelle il manque le nom du paramètre de requête et de réponse
					wvo = wov.findOperation(name,null,null);
				} else if (parameterRequest != null && parameterRequest.getName().equals("")) {
					// On essaie de trouver une opération à laquelle il manque le nom du paramètre de requête
					wvo = wov.findOperation(name,null,parameterResponse);
				} else if (parameterResponse != null && parameterResponse.getName().equals("")) {
					// On essaie de trouver une opération à laquelle il manque le nom du paramètre de réponse
					wvo = wov.findOperation(name,parameterRequest,null);
				}
			}
			if (wvo == null) {
				// On n'a pas réussi à récupérer l'opération donc on la crée
				wvo = wov.createOperation(name);
				wvo.setInput(
						parameterRequest != null ? new Input(parameterRequest.getName()) : null
						);
				wvo.setOutput(
						parameterResponse != null ? new Output(parameterResponse.getName()) : null
						);
				wvo.setUnresolved(true);
			}

			endpoint.setOperation(wvo);
		}
    }

    private final <T extends BindingMessage> T createNamedNode(BindingOperation endpointModel,Element definitionElement, Class<T> type) throws WsError {
        String typeIdentifier = XmlUtils.getAttribute(nameAttr,null,definitionElement);
        T namedNode = null;
        try {
			namedNode = type.newInstance();
		} catch (Exception e) {
			DebugLog.logError(messages[5], e);
			return null;
		}
		namedNode.setName(typeIdentifier);

		// On va parcourir les enfants du Noeud
		for(Element nodeChild=XmlUtils.getFirstChild(definitionElement,Element.class);nodeChild != null; nodeChild = XmlUtils.getNextSibling(nodeChild,Element.class)) {
			QName childName = XmlUtils.getQName(nodeChild);
			if (soap11HeaderQName.equals(childName) || soap12HeaderQName.equals(childName)) {
				QName name = XmlUtils.getQNameAttribute(nodeChild,messageTag,null,null);
			    if (name != null) {
			    	Definitions mcontext = endpointModel.getBinding().getDefinitions();
			    	// On essaie tout d'abord de récupérer le message
			    	Message mwsl = mcontext.getModel().findMessage(name);
			    	// Si le message n'a pas encore été défini on le crée et on le marque comme non résolu
			    	if (mwsl == null) {
			    		mwsl = mcontext.createMessageReference(name);
			    		mwsl.setUnresolved(true);
			    	}
			    	namedNode.addMessage(mwsl);
			    }
			}
		}
		return namedNode;
    }

	private final <T extends MessageReference> T createNamedBinding(Definitions bindingModel, Element definitionElement, Class<T> type) throws WsError {
        String typeIdentifier = XmlUtils.getAttribute(nameAttr,null,definitionElement);
        T namedBinding = null;
        try {
			namedBinding = type.newInstance();
		} catch (Exception e) {
			DebugLog.logError(messages[5], e);
			return null;
		}
		namedBinding.setName(typeIdentifier);

    	// On recherche le nom du message
    	QName messageName = XmlUtils.getQNameAttribute(definitionElement,messageTag,null,null);
    	if (messageName != null) {
    		// On essaie tout d'abord de récupérer le message
    		Message mwsl = bindingModel.getModel().findMessage(messageName);
    		// Si le message n'a pas encore été défini on le crée et on le marque comme non résolu
    		if (mwsl == null) {
    			mwsl = bindingModel.createMessageReference(messageName);
    			mwsl.setUnresolved(true);
    		}
    		namedBinding.setMessage(mwsl);
    	}
		return namedBinding;
	}

	private final void parseOperationList(Schema wsBaseModele,ParticleContainer operations,Element nodeOperationList) throws WsError {
        QName elementName = new QName(nodeOperationList.getNamespaceURI(),elementTag);

        // On récupère tous les enfants
        for(Element nodeChild=XmlUtils.getFirstChild(nodeOperationList,Element.class);nodeChild != null;nodeChild = XmlUtils.getNextSibling(nodeChild,Element.class)) {
        	// On récupère le QName du noeud courant
        	QName nodeName = XmlUtils.getQName(nodeChild);
			if (nodeName.equals(elementName)) {
		        operations.addElement(parseOperation(wsBaseModele,nodeChild));
			}
        }
	}

	private final void parseDerivation(Schema wsBaseModele,Derivation derivation,Element derivationNode) throws WsError {
		derivation.setBase(XmlUtils.getQNameAttribute(derivationNode,baseAttr,null,null));
		QName attributeName = new QName(derivationNode.getNamespaceURI(),attributeTag);
		QName sequenceName = new QName(derivationNode.getNamespaceURI(),sequenceTag);

		for(Element nodeChild=XmlUtils.getFirstChild(derivationNode,Element.class);nodeChild != null;nodeChild = XmlUtils.getNextSibling(nodeChild,Element.class)) {
			QName nodeName = XmlUtils.getQName(nodeChild);
			if (nodeName.equals(attributeName)) {
				parseSoapAction(wsBaseModele, derivation, nodeChild);
			} else if (nodeName.equals(sequenceName)) {
				parseOperationList(wsBaseModele, derivation, nodeChild);
			}
		}
	}

    /**
     * Récupère la définition d'un élément de schéma.
     */
	private final SchemaElement parseOperation(Schema wsBaseModele,Element operationNode) throws WsError {
        SchemaElement wov = wsBaseModele.createElement(XmlUtils.getAttribute(nameAttr, null, operationNode));
        wov.setType(XmlUtils.getQNameAttribute(operationNode, typeAttr, operationNode.getNamespaceURI(), null));
        String stlAtt = XmlUtils.getAttribute(nillableAttr, null, operationNode);
        boolean mode = false;
        if (stlAtt != null) {
        	mode = stlAtt.equalsIgnoreCase(messages[7]);
    	}
        wov.setNillable(mode);
        stlAtt = XmlUtils.getAttribute(minOccursAttr, null, operationNode);
        int iatt = 1;
        if (stlAtt != null) {
        	iatt = stlAtt.equals(unboundedValue) ? -1 : CoreUtils.stringToInt(stlAtt);
    	}
        wov.setMinOccurs(iatt);
        stlAtt = XmlUtils.getAttribute(maxOccursAttr, null, operationNode);
        iatt = 1;
        if (stlAtt != null) {
        	iatt = stlAtt.equals(unboundedValue) ? -1 : CoreUtils.stringToInt(stlAtt);
    	}
        wov.setMaxOccurs(iatt);

        if (wov.getType() == null) {
        	// Le type n'est pas référencé donc on recherche un type défini dans l'élément
	        QName complexTypeName = new QName(operationNode.getNamespaceURI(),complexTypeTag);
	        QName simpleTypeName = new QName(operationNode.getNamespaceURI(),simpleTypeTag);

	        for(Element operationNodeChild=XmlUtils.getFirstChild(operationNode,Element.class);operationNodeChild != null; operationNodeChild = XmlUtils.getNextSibling(operationNodeChild, Element.class)) {
	        	// On récupère le QName du noeud courant
	        	QName nodeName = XmlUtils.getQName(operationNodeChild);
				SchemaType type = null;
				if (nodeName.equals(complexTypeName)) {
					type = parseOperationMessage(wsBaseModele, operationNodeChild, true);
				} else if (nodeName.equals(simpleTypeName)) {
					type = parseOutput(wsBaseModele, operationNodeChild, true);
				}

				if (type != null) {
					wov.setInlineType(type);
					break;
				}
	        }
        }
        wov.setAttributes(getAttributesMap(operationNode,wsBaseModele));
        return wov;
	}

    private final SimpleType parseOutput(Schema wsBaseModele,Element nodeOutput,boolean import_) throws WsError {
    	SimpleType message = wsBaseModele.createSimpleType(XmlUtils.getAttribute(nameAttr, null, nodeOutput),import_);
		message.setType(XmlUtils.getQNameAttribute(nodeOutput, typeAttr, nodeOutput.getNamespaceURI(), null));

		return message;
	}

    private static final Document loadDocument(String location) throws WsError {
    	try {
    		return XmlUtils.parse(XmlUtils.getDocumentBuilder(), location);
    	} catch (XmlException e) {
    		throw new WsError(MessageBundles.formatMessageNoArgs(messages[1]) + messages[2]
    				+ e.getMessage(), e.getDetail());
    	}
    }

    private final void parseSoapAction(Schema wsBaseModele,Derivation soapOps,Element soapActionNode) throws WsError {
        soapOps.createAttribute().setAttributes(getAttributesMap(soapActionNode,wsBaseModele));
	}

    private final ComplexType parseOperationMessage(Schema wsBaseModele, Element nodeMessage,boolean import_) throws WsError {
    	ComplexType message = wsBaseModele.createComplexType(XmlUtils.getAttribute(nameAttr,null,nodeMessage),import_);

        QName contentName = new QName(nodeMessage.getNamespaceURI(),complexContentTag);
        QName sequenceName = new QName(nodeMessage.getNamespaceURI(),sequenceTag);
        QName choiceName = new QName(nodeMessage.getNamespaceURI(),choiceTag);

        // On récupère tous les enfants
        for(Element nodeChild=XmlUtils.getFirstChild(nodeMessage,Element.class);nodeChild != null;nodeChild = XmlUtils.getNextSibling(nodeChild,Element.class)) {
        	QName nodeName = XmlUtils.getQName(nodeChild);
        	if (nodeName.equals(contentName)) {
        		parseSoapOperationStep(message, nodeChild);
    		} else if (nodeName.equals(sequenceName) || nodeName.equals(choiceName)) {
    			parseOperationList(wsBaseModele, message, nodeChild);
    		}
		}

        // La résolution du type est différée jusqu'à la fin de l'analyse du document
        if (deferredTasks == null) {
        	deferredTasks = new LinkedList<DeferredTask>();
        }
        deferredTasks.add(message);

        return message;
	}

    private final ComplexContent parseSoapOperationStep(ComplexType message,Element contentNode) throws WsError {
    	ComplexContent content = message.getContent();
    	QName extensionName = new QName(contentNode.getNamespaceURI(),extensionTag);
    	QName restrictionName = new QName(contentNode.getNamespaceURI(),restrictionTag);

    	for(Element nodeChild=XmlUtils.getFirstChild(contentNode,Element.class);nodeChild != null;nodeChild = XmlUtils.getNextSibling(nodeChild,Element.class)) {
    		QName nodeName = XmlUtils.getQName(nodeChild);
    		if (nodeName.equals(extensionName)) {
    			parseDerivation(message.getSchema(), content.getExtension(), nodeChild);
    		} else if (nodeName.equals(restrictionName)) {
    			parseDerivation(message.getSchema(), content.getRestriction(), nodeChild);
    		}
    	}
    	return content;
	}

    private final void parseMessageNodeChild(Definitions definitions, Element nodeMessage) throws WsError {
    	String name = XmlUtils.getAttribute(nameAttr,null,nodeMessage);
    	Message message = name != null ? definitions.getModel().findMessageByName(name) : null;
    	if (message == null) {
    		message = definitions.createMessage(name != null ? name : "");
    	} else {
    		message.setUnresolved(false);
    	}

		for(Element messageNodeChild=XmlUtils.getFirstChild(nodeMessage,Element.class);messageNodeChild != null; messageNodeChild = XmlUtils.getNextSibling(messageNodeChild, Element.class)) {
			if (partQName.equals(XmlUtils.getQName(messageNodeChild))) {
				parseBindingsPort(message, messageNodeChild);
			}
		}
	}

    /**
     * Construit la table des attributs d'un noeud.
     */
    protected final static Map<QName,QName> getAttributesMap(Element attributeNode,Schema model) {
        Map<QName,QName> map = null;
        NamedNodeMap attributes = attributeNode.getAttributes();

        if (attributes != null) {
            Node attr;
            int nb = attributes.getLength();
            map = new HashMap<QName,QName>(nb);
            for(int i=0;i<nb;i++) {
            	attr = attributes.item(i);
            	map.put(XmlUtils.getQName(attr), XmlUtils.getQNameAttribute(attributeNode, attr.getLocalName(), model.getDefaultNamespace(), attr.getNamespaceURI()));
            }
        }

        return map;
    }

	private final static String decodeString(char s[])
    {
        int len = s.length;
        for(int i=0;len>i;i++)
        {
            char car = s[i];
            char keys;
            switch(i%5) {
            case 0:
                keys = 0x39;
                break;
            case 1:
                keys = 0x14;
                break;
            case 2:
                keys = 0x6c;
                break;
            case 3:
                keys = 0x22;
                break;
            default:
                keys = 0x59;
                break;
            }
            s[i] = (char)(car ^ keys);
        }
        return new String(s).intern();
    }

	private final static char[] toXorChars(String s) {
        char chars[] = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x59;
        return chars;
    }

}
