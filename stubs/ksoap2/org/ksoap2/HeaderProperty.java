// Small stand-in for the ksoap2 library, written from the project's callers (fr.pcsoft.wdjava.ws): one extra HTTP header.
package org.ksoap2;

public class HeaderProperty
{
	private final String key;
	private final String value;

	public HeaderProperty(String key, String value)
	{
		this.key = key;
		this.value = value;
	}

	public String getKey()
	{
		return key;
	}

	public String getValue()
	{
		return value;
	}
}
