package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Partie d'une liaison : une opération avec ses paramètres d'entrée et de sortie.
 */
public class BindingPart
{
	private String name;

	private PartInput input = null;

	private PartOutput output = null;

	public BindingPart(String name)
	{
		this.name = name != null ? name : "";
	}

	final void setBinding(BindingNode binding)
	{
	}

	public final String getName()
	{
		return name;
	}

	public final PartInput getInput()
	{
		return input;
	}

	public final PartOutput getOutput()
	{
		return output;
	}

	// Noms par défaut des messages d'une opération requête-réponse (WSDL 1.1, 2.4.5)
	public final String getDefaultInputName()
	{
		return name + "Request";
	}

	public final String getDefaultOutputName()
	{
		return name + "Response";
	}

	public void reset()
	{
		input = null;
		output = null;
	}
}
