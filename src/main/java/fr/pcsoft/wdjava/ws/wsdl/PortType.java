package fr.pcsoft.wdjava.ws.wsdl;

import java.util.ArrayList;
import java.util.List;

/**
 * Type de port WSDL : un ensemble d'opérations abstraites.
 */
public class PortType
{
	private final Definitions definitions;

	private boolean unresolved = false;

	private final List<Operation> operations = new ArrayList<Operation>();

	PortType(Definitions definitions)
	{
		this.definitions = definitions;
	}

	public final void setUnresolved(boolean unresolved)
	{
		this.unresolved = unresolved;
	}

	public final Definitions getDefinitions()
	{
		return definitions;
	}

	public final Operation createOperation(String name)
	{
		Operation operation = new Operation(name);
		operations.add(operation);
		return operation;
	}

	/**
	 * Recherche une opération par son nom et les noms de ses messages d'entrée et de sortie.
	 * Un message null accepte tout nom.
	 */
	public final Operation findOperation(String name, Named input, Named output)
	{
		for (Operation operation : operations) {
			if (operation.getName().equals(name) && matches(input, operation.getInput()) && matches(output, operation.getOutput())) {
				return operation;
			}
		}
		return null;
	}

	private static boolean matches(Named expected, Named actual)
	{
		return expected == null || (actual != null && expected.getName().equals(actual.getName()));
	}
}
