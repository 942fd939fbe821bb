// Small stand-in for the ksoap2 library, written from the project's callers (fr.pcsoft.wdjava.ws): a named element and its
// properties in order, as sent in a request or read from a reply.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.Hashtable;

public class SoapObject implements KvmSerializable
{
	private final String namespace;
	private final String name;
	private final ArrayList<String> names = new ArrayList<>();
	private final ArrayList<Object> values = new ArrayList<>();

	public SoapObject(String namespace, String name)
	{
		this.namespace = namespace;
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public String getNamespace()
	{
		return namespace;
	}

	public SoapObject addProperty(String name, Object value)
	{
		names.add(name);
		values.add(value);
		return this;
	}

	@Override
	public Object getProperty(int index)
	{
		return values.get(index);
	}

	@Override
	public int getPropertyCount()
	{
		return values.size();
	}

	@Override
	public void setProperty(int index, Object value)
	{
		values.set(index, value);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		info.name = names.get(index);
		info.namespace = null;
	}

	@Override
	public String toString()
	{
		StringBuilder text = new StringBuilder(name).append('{');
		for (int i = 0; i < values.size(); i++)
		{
			text.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return text.append('}').toString();
	}
}
