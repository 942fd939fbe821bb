/*
 * Contract for a named SOAP value, set from and read as WDObjet, loadable from ksoap2 replies.
 */
package fr.pcsoft.wdjava.ws.property;

import fr.pcsoft.wdjava.core.WDObjet;

public interface SoapValue {
	String getName();

	void setValue(WDObjet value);

	void setName(String name);

	boolean loadFrom(Object value);

	boolean isComplete();

	Class getType();

	WDObjet getValue();

	boolean isComposite();

	Object getRawValue();

	String getNamespace();

	void reset();

	SoapValue copy();

	void clear();

	/**
	 * Assigning defaults to setValue.
	 */
	default void assign(WDObjet value) {
		setValue(value);
	}
}
