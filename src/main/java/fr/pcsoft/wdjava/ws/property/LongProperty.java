package fr.pcsoft.wdjava.ws.property;

import fr.pcsoft.wdjava.core.CoreUtils;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier8;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class LongProperty
				extends PropertyBase
{

	/**
	 * Cette classe définit un attribut dont le type est un nombre entier sur 8 octets.
	 */

	private long			value	= 0;

	public LongProperty() {
		super();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void load(WDObjet valeur) {
		super.load(valeur);
		this.value = valeur.getLong();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean parse(Object objet) {
		super.parse(objet);
		if (objet instanceof Number) {
			value = ((Number) objet).longValue();
		}
		if (objet instanceof SoapObject && ((SoapObject)objet).getPropertyCount()==0) {
			// Un SoapObject vide est considéré comme 0
			value = 0;
		}
		else {
			String strEntier = (objet!=null?objet.toString():"");
			value = (objet!=null?CoreUtils.stringToLong(strEntier):0);
		}
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class getType() {
		return PropertyInfo.LONG_CLASS;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDObjet toWDObjet() {
		return new WDEntier8(value);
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
		value = 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void release() {
		// Rien à faire
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString()
	{
		return String.valueOf(value);
	}

}
