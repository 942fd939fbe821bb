// Small stand-in for the ksoap2 library, written from the project's callers (fr.pcsoft.wdjava.ws): what describes one property.
package org.ksoap2.serialization;

@SuppressWarnings("rawtypes")
public class PropertyInfo
{
	public static final Class STRING_CLASS = String.class;
	public static final Class INTEGER_CLASS = Integer.class;
	public static final Class LONG_CLASS = Long.class;

	public String name;
	public String namespace;
	public Object type;
	public int flags;

	public String getName()
	{
		return name;
	}
}
