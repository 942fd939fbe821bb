/*
 * Keeps a simple-typed SOAP value as text: setValue and loadFrom fill it, getValue and getRawValue
 * read it, and reset empties it again.
 */
package fr.pcsoft.wdjava.ws.property;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Valeur SOAP d'un type simple, tenue sous forme de texte.
 */
public class SoapSimpleValue extends AbstractSoapValue implements Cloneable
{
	private String value = null;

	@Override
	public void setValue(WDObjet value)
	{
		this.value = value.getString();
	}

	@Override
	public boolean loadFrom(Object obj)
	{
		// Un objet SOAP (élément vide) n'a pas de texte
		value = obj == null || obj instanceof KvmSerializable ? "" : obj.toString();
		return true;
	}

	@Override
	public boolean isComplete()
	{
		return value != null;
	}

	@Override
	public Class getType()
	{
		return PropertyInfo.STRING_CLASS;
	}

	@Override
	public WDObjet getValue()
	{
		// An unset value reads back here as an empty string, while getRawValue returns null for
		// it.
		return new WDChaine(value != null ? value : "");
	}

	@Override
	public boolean isComposite()
	{
		return false;
	}

	@Override
	public Object getRawValue()
	{
		return value;
	}

	@Override
	public String getNamespace()
	{
		return null;
	}

	@Override
	public void reset()
	{
		value = null;
	}
}
