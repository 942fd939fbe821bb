/*
 * Reads an XML service description document and builds a WsdlModel from its definitions, messages,
 * port types, bindings, services and embedded or imported XML schemas. parseDocument loads the
 * root, and parseDefinitions sends each child to a dedicated parse method, following imports by
 * loading further documents into the same model. Items met before they are declared, such as a
 * binding naming a port type further down, get a placeholder marked unresolved, and the later
 * declaration finds it and clears the flag. Complex types are queued in deferredTasks and resolved
 * only after the whole document and its imports are parsed. The static importedSchemas map is
 * shared by every parser instance and is emptied at the start of each parseDocument call.
 */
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

	/**
	 * Each name and attribute constant is produced by decodeString over the array from toXorChars,
	 * so all of them are built once, in declaration order, when the class initialises.
	 */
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

	/**
	 * Message keys are reached only by index, so the order of entries matters to every messages[n]
	 * use below, including the one passed to MessageBundles and the nillable comparison in
	 * parseElement.
	 */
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

	/**
	 * Static fields are initialised in textual order, so these QNames must stay below the string
	 * constants they use; moved above them, they would be built from null namespaces and local
	 * names.
	 */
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
	/**
	 * isSchemaRoot accepts a schema root under any of these three namespaces, and the local name
	 * is always schemaTag.
	 */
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
	private static Map<String, Schema> importedSchemas = new HashMap<String, Schema>();

	/**
	 * La liste des types dont la résolution est différée.
	 * <br>Cette liste n'est exécutée qu'après la fin de l'analyse complète du document.
	 */
	private LinkedList<DeferredTask> deferredTasks = null;

	/**
	 * The one public entry point: it clears the shared schema cache, parses the root definitions,
	 * then runs every deferred complex-type resolution in the order the types were queued. The
	 * returned model therefore holds resolved types only if parsing reached the end without
	 * throwing.
	 */
	public final WsdlModel parseDocument(String wsdlUrl) throws WsError {
		// An incompatible project version only raises a warning, and parsing continues regardless.
		if (!WDProjet.getInstance().isVersionCompatible(AndroidVersion.FROYO.getNumero())) {
			WDErreurManager.raiseWarning(new String[] { MessageBundles.formatMessageNoArgs(messages[8]) });
		}
		WsdlModel wsdlModel = new WsdlModel();
		// On vide la liste des modèles déjà importés pour pouvoir parser un nouveau modèle
		importedSchemas.clear();
		// The location is stored before parsing because parseTypes and parseSchema read it back,
		// as the cache key for inline schemas and as the base for relative schema paths.
		wsdlModel.setLocation(wsdlUrl);
    	parseDefinitions(wsdlModel,loadDocument(wsdlUrl).getDocumentElement());
    	// Resolution waits until here so that a complex type can refer to a type declared later in
    	// the document or in an imported schema. The list is cleared afterwards so a second
    	// parseDocument on this instance does not resolve the same types again.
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
    	// A root element other than definitionsQName is rejected at once with messages[0], before
    	// any child is read.
    	if (!definitionsQName.equals(XmlUtils.getQName(definitionElement))) {
    		throw new WsError(MessageBundles.formatMessageNoArgs(messages[0]));
    	}
    	Definitions definitions = wsdlModel.getDefinitions();
    	definitions.setTargetNamespace(XmlUtils.getAttribute(targetNamespaceAttr,null,definitionElement));
        // On récupère tous les enfants
        for(Element child=XmlUtils.getFirstChild(definitionElement,Element.class);child != null;child = XmlUtils.getNextSibling(child,Element.class)) {
        	// Children are handled in document order, and unrecognised element names are skipped
        	// without error. Because order is kept, a reference to something declared further down
        	// takes the placeholder path in the matching parse method.
        	QName childQName = XmlUtils.getQName(child);
        	if (typesQName.equals(childQName)) {
        		parseTypes(definitions,child);
        	} else if (messageQName.equals(childQName)) {
        		// C'est un message
        		parseMessage(definitions,child);
        	} else if (portTypeQName.equals(childQName)) {
        		parsePortType(definitions, child);
        	} else if (bindingQName.equals(childQName)) {
        		parseBinding(definitions, child);
        	} else if (serviceQName.equals(childQName)) {
        		parseService(definitions, child);
        	} else if (importQName.equals(childQName)) {
        		// C'est une définition complémentaire et externe du document courant
        		parseImportNode(definitions,child);
        	}
        }
	}

	/**
	 * Follows an import by loading the named location. A definitions root is merged into the same
	 * model through parseDefinitions, a schema root is added to the model's schema set, and any
	 * other root is ignored. A missing or empty location does nothing.
	 */
	private final void parseImportNode(Definitions definitions,Element importNode) throws WsError {
		String location = XmlUtils.getAttribute(locationAttr, null, importNode);
		if (location != null && !location.equals("")) {
			WsdlModel model = definitions.getModel();
			// The model is asserted in debug builds, and is also tested at run time so that a null
			// model skips the import rather than failing.
			DebugLog.assertTrue(model != null, messages[6]);
			if (model != null) {
				Document importDoc = loadDocument(location);
				Element root = importDoc.getDocumentElement();
				if (definitionsQName.equals(XmlUtils.getQName(root))) {
					parseDefinitions(model,root);
				} else if (isSchemaRoot(root)) {
					parseSchema(model.getDefinitions().getSchemas(),root,location);
				}
			}
		}
	}

    /**
     * Every schema child of the types element is parsed under the model's own location, so inline
     * schemas share that location as their key in importedSchemas.
     */
    private final void parseTypes(Definitions definitions,Element typesNode) throws WsError {
    	SchemaSet schemas = definitions.getSchemas();
       	for(Element child = XmlUtils.getFirstChild(typesNode,Element.class);child != null; child = XmlUtils.getNextSibling(child,Element.class)) {
    		if (isSchemaRoot(child)) {
    			parseSchema(schemas, child, definitions.getModel().getLocation());
       		}
       	}
	}

	/**
	 * Registers a binding, reusing an entry that findBinding already returns for this name, then
	 * links its port type and walks its operations. A binding with no name is created under an
	 * empty name and never looked up.
	 */
	private final void parseBinding(Definitions definitions,Element bindingNode) throws WsError {
        String name = XmlUtils.getAttribute(nameAttr,null,bindingNode);
    	Binding binding = name != null ? definitions.getModel().findBinding(name) : null;
    	if (binding == null) {
    		binding = definitions.createBinding(name != null ? name : "");
    	} else {
    		// An existing entry here is one referred to before its declaration, so reaching the
    		// declaration marks it resolved.
    		binding.setUnresolved(false);
    	}

    	// On recherche le type de port référencé par la liaison
    	QName contractQName = XmlUtils.getQNameAttribute(bindingNode,typeAttr,null,null);
    	// When the port type is not known yet, a placeholder is created and flagged unresolved.
    	// parsePortType later finds it by name and clears the flag.
    	if (contractQName != null) {
    		PortType portType = definitions.getModel().findPortType(contractQName);
    		if (portType == null) {
    			portType = definitions.createPortTypeReference(contractQName);
    			portType.setUnresolved(true);
    		}
    		binding.setPortType(portType);
    	}

        for(Element child=XmlUtils.getFirstChild(bindingNode,Element.class);child != null; child = XmlUtils.getNextSibling(child,Element.class)) {
        	QName childQName = XmlUtils.getQName(child);
        	if (operationQName.equals(childQName)) {
        		parseBindingOperation(binding, child);
        	} else if (soap12BindingQName.equals(childQName) || soap11BindingQName.equals(childQName)) {
        		// The SOAP version is chosen from the binding child's namespace, compared without
        		// case. A soap12Namespace match gives VERSION_12, and anything else reaching this
        		// branch, which can only be soap11BindingQName, gives VERSION_11.
        		SoapVersion soapVersion = childQName.getNamespaceURI().equalsIgnoreCase(soap12Namespace) ? SoapVersion.VERSION_12 : SoapVersion.VERSION_11;
        		binding.setSoapVersion(soapVersion);
        		binding.setStyle(XmlUtils.getAttribute(styleAttr,null,child));
        	}
    	}
    }

	/**
	 * Registers a port type, reusing one created earlier as a placeholder by parseBinding if
	 * findPortType returns it, then parses each operation child.
	 */
	private final void parsePortType(Definitions definitions,Element portTypeNode) throws WsError {
        String name = XmlUtils.getAttribute(nameAttr,null,portTypeNode);
    	PortType portType = name != null ? definitions.getModel().findPortType(name) : null;
    	if (portType == null) {
    		portType = definitions.createPortType(name != null ? name : "");
    	} else {
    		portType.setUnresolved(false);
    	}

        for(Element child=XmlUtils.getFirstChild(portTypeNode,Element.class);child != null; child = XmlUtils.getNextSibling(child,Element.class)) {
        	if (operationQName.equals(XmlUtils.getQName(child))) {
        		parsePortTypeOperation(portType, child);
        	}
        }
	}

	/**
     * Analyse un schéma XML et l'ajoute aux schémas du document.
     */
    final private void parseSchema(SchemaSet schemas, Element schemaNode, String location) throws WsError {
    	// The schema is created in the given set and put into importedSchemas before its children
    	// are read. An import, include or redefine naming exactly this location string later on
    	// then finds it in the map and does not load it again.
    	Schema schema = schemas.createSchema(location);
    	schema.setTargetNamespace(XmlUtils.getAttribute(targetNamespaceAttr,null,schemaNode));
    	schema.setDefaultNamespace(XmlUtils.getAttribute(defaultNamespaceAttr,null,schemaNode));
    	importedSchemas.put(location, schema);
        // On récupère tous les enfants
        QName importName = new QName(schemaNode.getNamespaceURI(),importTag);
        QName includeName = new QName(schemaNode.getNamespaceURI(),includeTag);
        QName redefineName = new QName(schemaNode.getNamespaceURI(),redefineTag);
        QName complexTypeName = new QName(schemaNode.getNamespaceURI(),complexTypeTag);
        QName simpleTypeName = new QName(schemaNode.getNamespaceURI(),simpleTypeTag);
        QName elementName = new QName(schemaNode.getNamespaceURI(),elementTag);

        for(Element nodeChild=XmlUtils.getFirstChild(schemaNode,Element.class);nodeChild != null;nodeChild = XmlUtils.getNextSibling(nodeChild,Element.class)) {
        	QName nodeName = XmlUtils.getQName(nodeChild);
			// Import, include and redefine are handled alike: the referenced location is loaded
			// and parsed as a further schema. A child without schemaLocation is ignored.
			if (nodeName.equals(importName) || nodeName.equals(includeName) || nodeName.equals(redefineName)) {
				String schemaLocation = XmlUtils.getAttribute(schemaLocationAttr,null,nodeChild);
				if (schemaLocation != null) {
					Schema importedSchema = importedSchemas.get(schemaLocation);
					if (importedSchema == null) {
						// Si le nom du fichier est relatif on le passe au chemin courant
						if (schemaLocation.indexOf('/') == -1 && schemaLocation.indexOf('\\') == -1) {
							// A location containing neither '/' nor '\\' is treated as relative
							// and prefixed with a path part extracted from the model's location.
							// For example, a bare file name is then loaded next to the main
							// document rather than from the working directory.
							schemaLocation = WDFileUtils.extractPathPart(schemas.getModel().getLocation(),3)+schemaLocation;
						}
						Document importDoc = loadDocument(schemaLocation);
						if (isSchemaRoot(importDoc.getDocumentElement())) {
							// The loaded schema goes into the model's root definitions schema set,
							// not necessarily the set passed in, and only when its root passes
							// isSchemaRoot.
							parseSchema(schemas.getModel().getDefinitions().getSchemas(),importDoc.getDocumentElement(), schemaLocation);
						}
					}
				}
			} else if (nodeName.equals(complexTypeName)) {
				parseComplexType(schema, nodeChild, false);
			} else if (nodeName.equals(simpleTypeName)) {
				parseSimpleType(schema, nodeChild, false);
			} else if (nodeName.equals(elementName)) {
				parseElement(schema, nodeChild);
			}
        }
    }

    /**
     * Indique si le noeud passé est la racine d'un schéma XML.
     * @param node  Le noeud à tester.
     * @return  Retourne vrai si le noeud est une racine de schéma.
     */
	private final boolean isSchemaRoot(Node node) {
		boolean result = false;
		QName docQName = XmlUtils.getQName(node);
		// Only the qualified name counts. The local name must match schemaTag, and the namespace
		// must equal one of the three accepted schema namespaces.
		if (docQName.equals(schemaQName) || docQName.equals(schemaQNameAlt) || docQName.equals(schemaQNameLegacy)) {
			result = true;
		}
		return result;
	}

	/**
	 * A part refers to its content through typeAttr, or through the elementTag attribute when
	 * typeAttr is absent. When both are missing, a WsError carrying messages[0] is thrown and the
	 * part already created stays in the message.
	 */
	private final void parsePart(Message message,Element nodePart) throws WsError {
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

    /**
     * Collects the input, output and fault references first, then finds or creates the operation.
     * The operation type comes from the order of input and output. Input then output gives ONE_WAY
     * then REQUEST_RESPONSE, while output then input gives NOTIFICATION then SOLICIT_RESPONSE. A
     * single input stays ONE_WAY, and an operation with neither stays NONE.
     */
    private final void parsePortTypeOperation(PortType portType, Element operationNode) throws WsError {
    	OperationType operationType = OperationType.NONE;
    	LinkedList<Fault> faultList = null;
    	Output output = null;
    	Input input = null;

    	for(Element child=XmlUtils.getFirstChild(operationNode,Element.class);child != null;child = XmlUtils.getNextSibling(child,Element.class)) {
    		QName childQName = XmlUtils.getQName(child);
    		if (inputQName.equals(childQName)) {
    			DebugLog.assertTrue(input == null, messages[4]);
    			input = parseMessageReference(portType.getDefinitions(), child, Input.class);
    			// An input that follows an output turns NOTIFICATION into SOLICIT_RESPONSE. Any
    			// other earlier state becomes ONE_WAY.
    			if (operationType == OperationType.NOTIFICATION) {
    				operationType = OperationType.SOLICIT_RESPONSE;
    			} else {
    				operationType = OperationType.ONE_WAY;
    			}
    		} else if (outputQName.equals(childQName)) {
    			DebugLog.assertTrue(output == null, messages[3]);
    			output = parseMessageReference(portType.getDefinitions(), child, Output.class);
    			// An output that follows an input turns ONE_WAY into REQUEST_RESPONSE. Any other
    			// earlier state becomes NOTIFICATION.
    			if (operationType == OperationType.ONE_WAY) {
    				operationType = OperationType.REQUEST_RESPONSE;
    			} else {
    				operationType = OperationType.NOTIFICATION;
    			}
    		} else if (faultQName.equals(childQName)) {
    			if (faultList == null) {
    				faultList = new LinkedList<Fault>();
    			}
    			faultList.add(parseMessageReference(portType.getDefinitions(), child, Fault.class));
    		}
    	}

    	String name = XmlUtils.getAttribute(nameAttr,null,operationNode);
    	Operation operation;
    	if (name != null) {
    		// The lookup takes the input and output as well as the name, so an operation created
    		// as a placeholder by parseBindingOperation is reused only when it matches all three.
    		// A nameless operation is always created anew under an empty name.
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
    	operation.setParameterOrder(XmlUtils.getAttribute(parameterOrderAttr,null,operationNode));
    	operation.setInput(input);
    	operation.setOutput(output);
    	// Faults are set only when at least one fault child existed, so an operation without
    	// faults keeps whatever default setFaults would otherwise replace.
    	if (faultList != null && faultList.size() > 0) {
    		operation.setFaults(faultList);
    	}
	}

    /**
     * Creates the service and a port for each port child. Other children are ignored.
     */
    private final void parseService(Definitions definitions,Element nodeService) throws WsError {
    	Service service = definitions.createService(XmlUtils.getAttribute(nameAttr,null,nodeService));

		for(Element child=XmlUtils.getFirstChild(nodeService,Element.class);child != null;child = XmlUtils.getNextSibling(child,Element.class)) {
    		QName childQName = XmlUtils.getQName(child);
        	if (portQName.equals(childQName)) {
        		parsePort(service, child);
        	}
		}
    }

    private final void parsePort(Service service,Element nodePort) throws WsError {
    	Port port = service.createPort(XmlUtils.getAttribute(nameAttr,null,nodePort));
    	// As with port types in parseBinding, an unknown binding gets an unresolved placeholder
    	// that parseBinding later resolves by name.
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
    		// The address child is matched by local name alone, so an address element from any
    		// namespace supplies the port's location.
    		if (child.getLocalName().equals(addressTag)) {
    			port.setAddress(XmlUtils.getAttribute(locationAttr,null,child));
    		}
    	}
    }

    /**
     * Builds the binding operation from its input, output, fault and SOAP operation children, then
     * links it to the matching operation of the binding's port type. This link works only if
     * parseBinding has already set the port type, which it does before walking operations.
     */
    private final void parseBindingOperation(Binding binding,Element operationNode) throws WsError {
        String name = XmlUtils.getAttribute(nameAttr,null,operationNode);
        BindingOperation bindingOperation = binding.createOperation(name);
        Element nodeChild = XmlUtils.getFirstChild(operationNode,Element.class);
        BindingInput parameterRequest = null;
        BindingOutput parameterResponse = null;
        LinkedList<BindingFault> faultList = null;

        while(nodeChild != null) {
        	QName childQName = XmlUtils.getQName(nodeChild);
        	if (inputQName.equals(childQName)) {
        		// On a le paramètre correspondant à la requête
        		DebugLog.assertTrue(parameterRequest == null, messages[4]);
        		parameterRequest = parseBindingMessage(bindingOperation,nodeChild, BindingInput.class);
        	} else if (outputQName.equals(childQName)) {
        		// On a le paramètre correspondant à la réponse
        		DebugLog.assertTrue(parameterResponse == null, messages[3]);
        		parameterResponse = parseBindingMessage(bindingOperation,nodeChild, BindingOutput.class);
        	} else if (faultQName.equals(childQName)) {
        		// On a un paramètre correspondant à un code d'erreur
        		if (faultList == null) {
        			faultList = new LinkedList<BindingFault>();
        		}
        		faultList.add(parseBindingMessage(bindingOperation,nodeChild, BindingFault.class));
        	} else  if (soap11OperationQName.equals(childQName) || soap12OperationQName.equals(childQName)) {
        		// Both the SOAP 1.1 and SOAP 1.2 operation elements supply the soapAction and
        		// style attributes.
        		bindingOperation.setSoapAction(XmlUtils.getAttribute(soapActionAttr,null,nodeChild));
        		bindingOperation.setStyle(XmlUtils.getAttribute(styleAttr,null,nodeChild));
        	}
        	nodeChild = XmlUtils.getNextSibling(nodeChild,Element.class);
        }

        bindingOperation.setInput(parameterRequest);
        bindingOperation.setOutput(parameterResponse);

        if (faultList != null && faultList.size() > 0) {
        	bindingOperation.setFaults(faultList);
        }

		// On essaie de récupérer l'opération en question
		PortType portType = binding.getPortType();
		// With no port type, the binding operation stays unlinked.
		if (portType != null) {
			// On essaie tout d'abord de récupérer une opération complètement identique
			Operation operation = portType.findOperation(name,parameterRequest,parameterResponse);
			if (operation == null) {
				// An unnamed input or output means the lookup drops that side. For example, an
				// input with an empty name and an output named "r" leads to findOperation(name,
				// null, output), so only the name and the output have to match.
				if (parameterRequest != null && parameterRequest.getName().equals("") && parameterResponse != null && parameterResponse.getName().equals("")) {
					// On essaie de trouver une opération à laquelle il manque le nom du paramètre de requête et de réponse
					operation = portType.findOperation(name,null,null);
				} else if (parameterRequest != null && parameterRequest.getName().equals("")) {
					// On essaie de trouver une opération à laquelle il manque le nom du paramètre de requête
					operation = portType.findOperation(name,null,parameterResponse);
				} else if (parameterResponse != null && parameterResponse.getName().equals("")) {
					// On essaie de trouver une opération à laquelle il manque le nom du paramètre de réponse
					operation = portType.findOperation(name,parameterRequest,null);
				}
			}
			// When no match is found, an operation is created with an Input and Output carrying
			// the same names as the binding's messages. It is flagged unresolved until
			// parsePortTypeOperation finds it by name, input and output.
			if (operation == null) {
				// On n'a pas réussi à récupérer l'opération donc on la crée
				operation = portType.createOperation(name);
				operation.setInput(
						parameterRequest != null ? new Input(parameterRequest.getName()) : null
						);
				operation.setOutput(
						parameterResponse != null ? new Output(parameterResponse.getName()) : null
						);
				operation.setUnresolved(true);
			}

			bindingOperation.setOperation(operation);
		}
    }

    /**
     * Creates a BindingInput, BindingOutput or BindingFault by reflection and attaches a message
     * for each SOAP header child. It returns null when the class cannot be instantiated, and that
     * null then reaches the caller's input, output or fault list.
     */
    private final <T extends BindingMessage> T parseBindingMessage(BindingOperation bindingOperation,Element definitionElement, Class<T> type) throws WsError {
        String name = XmlUtils.getAttribute(nameAttr,null,definitionElement);
        T namedNode = null;
        try {
			namedNode = type.newInstance();
		} catch (Exception e) {
			DebugLog.logError(messages[5], e);
			return null;
		}
		namedNode.setName(name);

		// On va parcourir les enfants du Noeud
		for(Element nodeChild=XmlUtils.getFirstChild(definitionElement,Element.class);nodeChild != null; nodeChild = XmlUtils.getNextSibling(nodeChild,Element.class)) {
			QName childName = XmlUtils.getQName(nodeChild);
			// Only SOAP 1.1 or 1.2 header children are read. A header without a message attribute
			// adds nothing.
			if (soap11HeaderQName.equals(childName) || soap12HeaderQName.equals(childName)) {
				QName messageName = XmlUtils.getQNameAttribute(nodeChild,messageTag,null,null);
			    if (messageName != null) {
			    	Definitions definitions = bindingOperation.getBinding().getDefinitions();
			    	// On essaie tout d'abord de récupérer le message
			    	Message message = definitions.getModel().findMessage(messageName);
			    	// Si le message n'a pas encore été défini on le crée et on le marque comme non résolu
			    	if (message == null) {
			    		message = definitions.createMessageReference(messageName);
			    		message.setUnresolved(true);
			    	}
			    	namedNode.addMessage(message);
			    }
			}
		}
		return namedNode;
    }

	/**
	 * Creates an Input, Output or Fault by reflection and links the message named by its message
	 * attribute. An unknown message is created as an unresolved placeholder that parseMessage
	 * later finds by name.
	 */
	private final <T extends MessageReference> T parseMessageReference(Definitions definitions, Element definitionElement, Class<T> type) throws WsError {
        String name = XmlUtils.getAttribute(nameAttr,null,definitionElement);
        T reference = null;
        try {
			reference = type.newInstance();
		} catch (Exception e) {
			DebugLog.logError(messages[5], e);
			return null;
		}
		reference.setName(name);

    	// On recherche le nom du message
    	QName messageName = XmlUtils.getQNameAttribute(definitionElement,messageTag,null,null);
    	// With no message attribute, the reference keeps only its name.
    	if (messageName != null) {
    		// On essaie tout d'abord de récupérer le message
    		Message message = definitions.getModel().findMessage(messageName);
    		// Si le message n'a pas encore été défini on le crée et on le marque comme non résolu
    		if (message == null) {
    			message = definitions.createMessageReference(messageName);
    			message.setUnresolved(true);
    		}
    		reference.setMessage(message);
    	}
		return reference;
	}

	/**
	 * Adds to the container, in document order, every element child, ignoring all other children.
	 * parseComplexType uses this for choice groups too, so choice members are added the same way
	 * as sequence members.
	 */
	private final void parseSequence(Schema schema,ParticleContainer container,Element sequenceNode) throws WsError {
        QName elementName = new QName(sequenceNode.getNamespaceURI(),elementTag);

        // On récupère tous les enfants
        for(Element nodeChild=XmlUtils.getFirstChild(sequenceNode,Element.class);nodeChild != null;nodeChild = XmlUtils.getNextSibling(nodeChild,Element.class)) {
        	// On récupère le QName du noeud courant
        	QName nodeName = XmlUtils.getQName(nodeChild);
			if (nodeName.equals(elementName)) {
		        container.addElement(parseElement(schema,nodeChild));
			}
        }
	}

	/**
	 * Fills an extension or restriction: the base type comes from baseAttr, attribute children
	 * become derivation attributes, and sequences add their elements to the derivation.
	 */
	private final void parseDerivation(Schema schema,Derivation derivation,Element derivationNode) throws WsError {
		derivation.setBase(XmlUtils.getQNameAttribute(derivationNode,baseAttr,null,null));
		QName attributeName = new QName(derivationNode.getNamespaceURI(),attributeTag);
		QName sequenceName = new QName(derivationNode.getNamespaceURI(),sequenceTag);

		for(Element nodeChild=XmlUtils.getFirstChild(derivationNode,Element.class);nodeChild != null;nodeChild = XmlUtils.getNextSibling(nodeChild,Element.class)) {
			QName nodeName = XmlUtils.getQName(nodeChild);
			if (nodeName.equals(attributeName)) {
				parseAttribute(schema, derivation, nodeChild);
			} else if (nodeName.equals(sequenceName)) {
				parseSequence(schema, derivation, nodeChild);
			}
		}
	}

    /**
     * Récupère la définition d'un élément de schéma.
     */
	private final SchemaElement parseElement(Schema schema,Element elementNode) throws WsError {
        // The element's qualified name, type, nillable flag, occurrence bounds and full attribute
        // map all come from the element node. An inline type is parsed only when no type attribute
        // is present.
        SchemaElement element = schema.createElement(XmlUtils.getAttribute(nameAttr, null, elementNode));
        // A type name without a prefix is given the element's own namespace as default.
        element.setType(XmlUtils.getQNameAttribute(elementNode, typeAttr, elementNode.getNamespaceURI(), null));
        String value = XmlUtils.getAttribute(nillableAttr, null, elementNode);
        boolean nillable = false;
        if (value != null) {
        	// nillable is true only when the attribute equals messages[7], ignoring case. An
        	// absent attribute or any other value gives false.
        	nillable = value.equalsIgnoreCase(messages[7]);
    	}
        element.setNillable(nillable);
        value = XmlUtils.getAttribute(minOccursAttr, null, elementNode);
        int occurs = 1;
        if (value != null) {
        	// An absent minOccurs gives 1. A value equal to unboundedValue gives -1, and anything
        	// else goes through CoreUtils.stringToInt.
        	occurs = value.equals(unboundedValue) ? -1 : CoreUtils.stringToInt(value);
    	}
        element.setMinOccurs(occurs);
        value = XmlUtils.getAttribute(maxOccursAttr, null, elementNode);
        occurs = 1;
        if (value != null) {
        	// The same rule applies to maxOccurs: absent gives 1, and unboundedValue gives -1, so
        	// -1 marks an open upper bound.
        	occurs = value.equals(unboundedValue) ? -1 : CoreUtils.stringToInt(value);
    	}
        element.setMaxOccurs(occurs);

        if (element.getType() == null) {
        	// Le type n'est pas référencé donc on recherche un type défini dans l'élément
	        QName complexTypeName = new QName(elementNode.getNamespaceURI(),complexTypeTag);
	        QName simpleTypeName = new QName(elementNode.getNamespaceURI(),simpleTypeTag);

	        for(Element child=XmlUtils.getFirstChild(elementNode,Element.class);child != null; child = XmlUtils.getNextSibling(child, Element.class)) {
	        	// On récupère le QName du noeud courant
	        	QName nodeName = XmlUtils.getQName(child);
				SchemaType type = null;
				if (nodeName.equals(complexTypeName)) {
					// Inline types are created with inline set to true, so the schema can keep
					// them apart from named top-level types.
					type = parseComplexType(schema, child, true);
				} else if (nodeName.equals(simpleTypeName)) {
					type = parseSimpleType(schema, child, true);
				}

				if (type != null) {
					element.setInlineType(type);
					// Only the first complex or simple type child is kept. Any later one is not
					// parsed at all.
					break;
				}
	        }
        }
        // The attribute map is built for every element, whether or not it had a type attribute.
        element.setAttributes(getAttributesMap(elementNode,schema));
        return element;
	}

    /**
     * A simple type keeps only its name and the type named by typeAttr. Its child elements are not
     * read.
     */
    private final SimpleType parseSimpleType(Schema schema,Element simpleTypeNode,boolean inline) throws WsError {
    	SimpleType simpleType = schema.createSimpleType(XmlUtils.getAttribute(nameAttr, null, simpleTypeNode),inline);
		// As in parseElement, a type name without a prefix falls back to the node's own namespace.
		simpleType.setType(XmlUtils.getQNameAttribute(simpleTypeNode, typeAttr, simpleTypeNode.getNamespaceURI(), null));

		return simpleType;
	}

    /**
     * Loads and parses any location through the shared document builder. An XML failure becomes a
     * WsError whose text joins two messages with the exception message and keeps its detail.
     */
    private static final Document loadDocument(String location) throws WsError {
    	try {
    		return XmlUtils.parse(XmlUtils.getDocumentBuilder(), location);
    	} catch (XmlException e) {
    		throw new WsError(MessageBundles.formatMessageNoArgs(messages[1]) + messages[2]
    				+ e.getMessage(), e.getDetail());
    	}
    }

    /**
     * Each attribute child becomes a new attribute of the derivation, holding the node's attribute
     * map resolved against the schema's default namespace.
     */
    private final void parseAttribute(Schema schema,Derivation derivation,Element attributeNode) throws WsError {
        derivation.createAttribute().setAttributes(getAttributesMap(attributeNode,schema));
	}

    /**
     * Creates the complex type, reads its complex content and its sequence or choice members, then
     * queues the type for resolution at the end of parseDocument. Inline types are queued too.
     */
    private final ComplexType parseComplexType(Schema schema, Element complexTypeNode,boolean inline) throws WsError {
    	ComplexType complexType = schema.createComplexType(XmlUtils.getAttribute(nameAttr,null,complexTypeNode),inline);

        QName contentName = new QName(complexTypeNode.getNamespaceURI(),complexContentTag);
        QName sequenceName = new QName(complexTypeNode.getNamespaceURI(),sequenceTag);
        QName choiceName = new QName(complexTypeNode.getNamespaceURI(),choiceTag);

        // On récupère tous les enfants
        for(Element nodeChild=XmlUtils.getFirstChild(complexTypeNode,Element.class);nodeChild != null;nodeChild = XmlUtils.getNextSibling(nodeChild,Element.class)) {
        	QName nodeName = XmlUtils.getQName(nodeChild);
        	if (nodeName.equals(contentName)) {
        		parseComplexContent(complexType, nodeChild);
    		} else if (nodeName.equals(sequenceName) || nodeName.equals(choiceName)) {
    			// Sequence and choice are parsed identically, so a choice is modelled as if all
    			// its members were present.
    			parseSequence(schema, complexType, nodeChild);
    		}
		}

        // La résolution du type est différée jusqu'à la fin de l'analyse du document
        if (deferredTasks == null) {
        	// The queue is created lazily, so a document with no complex type leaves deferredTasks
        	// null and parseDocument skips the resolution loop.
        	deferredTasks = new LinkedList<DeferredTask>();
        }
        deferredTasks.add(complexType);

        return complexType;
	}

    /**
     * Parses both extension and restriction children into the two derivations held by the type's
     * content, using the type's own schema. Both may be filled if both appear.
     */
    private final ComplexContent parseComplexContent(ComplexType complexType,Element contentNode) throws WsError {
    	ComplexContent content = complexType.getContent();
    	QName extensionName = new QName(contentNode.getNamespaceURI(),extensionTag);
    	QName restrictionName = new QName(contentNode.getNamespaceURI(),restrictionTag);

    	for(Element nodeChild=XmlUtils.getFirstChild(contentNode,Element.class);nodeChild != null;nodeChild = XmlUtils.getNextSibling(nodeChild,Element.class)) {
    		QName nodeName = XmlUtils.getQName(nodeChild);
    		if (nodeName.equals(extensionName)) {
    			parseDerivation(complexType.getSchema(), content.getExtension(), nodeChild);
    		} else if (nodeName.equals(restrictionName)) {
    			parseDerivation(complexType.getSchema(), content.getRestriction(), nodeChild);
    		}
    	}
    	return content;
	}

    /**
     * Registers a message, reusing a placeholder that findMessageByName returns for this name,
     * then adds its parts in document order.
     */
    private final void parseMessage(Definitions definitions, Element nodeMessage) throws WsError {
    	String name = XmlUtils.getAttribute(nameAttr,null,nodeMessage);
    	// Lookup here is by plain name, while references elsewhere use findMessage with a
    	// qualified name.
    	Message message = name != null ? definitions.getModel().findMessageByName(name) : null;
    	if (message == null) {
    		message = definitions.createMessage(name != null ? name : "");
    	} else {
    		message.setUnresolved(false);
    	}

		for(Element messageNodeChild=XmlUtils.getFirstChild(nodeMessage,Element.class);messageNodeChild != null; messageNodeChild = XmlUtils.getNextSibling(messageNodeChild, Element.class)) {
			if (partQName.equals(XmlUtils.getQName(messageNodeChild))) {
				parsePart(message, messageNodeChild);
			}
		}
	}

    /**
     * Construit la table des attributs d'un noeud.
     */
    protected final static Map<QName,QName> getAttributesMap(Element attributeNode,Schema schema) {
        // Returns null only when the node reports no attribute map. Otherwise the map has one
        // entry per attribute, even when the node has no attributes at all.
        Map<QName,QName> map = null;
        NamedNodeMap attributes = attributeNode.getAttributes();

        if (attributes != null) {
            Node attr;
            int nb = attributes.getLength();
            // The map is sized to the attribute count. Two attributes with equal qualified names
            // would still collapse to a single key.
            map = new HashMap<QName,QName>(nb);
            for(int i=0;i<nb;i++) {
            	attr = attributes.item(i);
            	// The key is the attribute's qualified name. The value is the attribute's text
            	// read as a qualified name, where an unprefixed value falls back to the schema's
            	// default namespace.
            	map.put(XmlUtils.getQName(attr), XmlUtils.getQNameAttribute(attributeNode, attr.getLocalName(), schema.getDefaultNamespace(), attr.getNamespaceURI()));
            }
        }

        return map;
    }

	/**
	 * Turns the array into a string by XOR-ing each char in place with a key picked by its index,
	 * then returns the interned string. The caller's array is overwritten by this.
	 */
	private final static String decodeString(char s[])
    {
        int len = s.length;
        for(int i=0;len>i;i++)
        {
            char car = s[i];
            char keys;
            // The key repeats every five chars. For example, index 7 uses the same key as index 2,
            // since 7 % 5 is 2.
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
        // Interning makes equal results share one String instance.
        return new String(s).intern();
    }

	private final static char[] toXorChars(String s) {
        // A one-char input has its char XOR-ed once here before decodeString applies its own
        // index-0 key. Longer and empty inputs pass through unchanged.
        char chars[] = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x59;
        return chars;
    }

}
