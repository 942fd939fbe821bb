/*
 * Holds one String for a web-service property: load reads it from a WDObjet, parse from a raw SOAP
 * value, and toWDObjet, getValue and toString return it as a WDChaine or as the plain text.
 */
package fr.pcsoft.wdjava.ws.property;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class StringProperty
				extends PropertyBase
{

	/**
	 * Cette classe définit un attribut dont le type est une chaîne de caractères.
	 */

	private String	value	= "";

	public StringProperty() {
		super();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void load(WDObjet valeur) {
		super.load(valeur);
		this.value = valeur.getString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean parse(Object objet) {
		super.parse(objet);
		// An empty SoapObject, with no child properties, is read as an empty string, as is null;
		// any other object is kept as its toString text.
		if (objet instanceof SoapObject && ((SoapObject)objet).getPropertyCount()==0) {
			value = "";
		}
		else {
			value = (objet!=null?objet.toString():"");
		}
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class getType() {
		return PropertyInfo.STRING_CLASS;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDObjet toWDObjet() {
		return new WDChaine(value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getValue() {
		return value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void reset() {
		value = "";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void release() {
		// Unlike reset, which restores the empty string, release leaves null, so getValue and
		// toString return null until the next load or parse.
		value = null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString()
	{
		return value;
	}

}
