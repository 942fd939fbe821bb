package fr.pcsoft.wdjava.ws.property;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Base des valeurs SOAP scalaires typées (chaîne, entier, durée...).
 */
public abstract class PropertyBase
{
	public PropertyBase()
	{
		super();
	}

	/**
	 * Charge la valeur depuis une valeur WL.
	 */
	public void load(WDObjet valeur)
	{
	}

	/**
	 * Charge la valeur depuis une valeur reçue du client SOAP.
	 */
	public boolean parse(Object objet)
	{
		return true;
	}

	public abstract Class getType();

	public abstract WDObjet toWDObjet();

	public abstract Object getValue();

	public abstract void reset();

	public abstract void release();
}
