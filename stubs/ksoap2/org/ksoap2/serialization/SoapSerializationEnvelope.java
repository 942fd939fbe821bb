// Small stand-in for the ksoap2 library, written from the project's callers (fr.pcsoft.wdjava.ws): an envelope that
// writes its body as elements in rpc form, with the registered marshals, and reads a reply into SoapObjects.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

@SuppressWarnings("rawtypes")
public class SoapSerializationEnvelope extends SoapEnvelope
{
	public boolean dotNet;
	/** When true, no xsi:type is written (the only form that this stand-in writes). */
	public boolean implicitTypes;

	// class -> {namespace, name, class, marshal}; "namespace}name" -> the same
	private final HashMap<Class, Object[]> classMappings = new HashMap<>();
	private final HashMap<String, Object[]> nameMappings = new HashMap<>();

	public SoapSerializationEnvelope(int version)
	{
		super(version);
	}

	public void addMapping(String namespace, String name, Class type, Marshal marshal)
	{
		Object[] mapping = {namespace, name, type, marshal};
		classMappings.put(type, mapping);
		nameMappings.put(namespace + "}" + name, mapping);
	}

	/** {namespace, name, type, marshal} of an instance: a SoapObject gives its own names, a mapped class its marshal. */
	public Object[] getInfo(Object type, Object instance)
	{
		if (instance instanceof SoapObject)
		{
			SoapObject object = (SoapObject) instance;
			return new Object[] {object.getNamespace(), object.getName(), type, null};
		}
		Object[] mapping = instance == null ? null : classMappings.get(instance.getClass());
		return mapping != null ? mapping.clone() : new Object[] {null, null, type, null};
	}

	@Override
	public void writeBody(XmlSerializer writer) throws IOException
	{
		SoapObject body = (SoapObject) bodyOut;
		writer.startTag(body.getNamespace(), body.getName());
		writeObjectBody(writer, body);
		writer.endTag(body.getNamespace(), body.getName());
	}

	public void writeObjectBody(XmlSerializer writer, KvmSerializable object) throws IOException
	{
		for (int i = 0; i < object.getPropertyCount(); i++)
		{
			PropertyInfo info = new PropertyInfo();
			object.getPropertyInfo(i, null, info);
			Object value = object.getProperty(i);
			String namespace = info.namespace == null ? "" : info.namespace;
			writer.startTag(namespace, info.name);
			Object[] mapping = value == null ? null : classMappings.get(value.getClass());
			if (mapping != null)
			{
				((Marshal) mapping[3]).writeInstance(writer, value);
			}
			else if (value instanceof KvmSerializable)
			{
				writeObjectBody(writer, (KvmSerializable) value);
			}
			else if (value != null)
			{
				writer.text(String.valueOf(value));
			}
			writer.endTag(namespace, info.name);
		}
	}

	@Override
	protected void readBody(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		bodyIn = readElement(parser, true);
	}

	// Reads the element the parser stands on, up to its end tag: a SoapObject when it has child elements (or when
	// asked for one), else its text; xsi:nil gives null and an xsi:type that names a mapping is read by its marshal,
	// which is given the type's namespace and name.
	private Object readElement(XmlPullParser parser, boolean object) throws IOException, XmlPullParserException
	{
		String namespace = parser.getNamespace();
		String name = parser.getName();
		String type = parser.getAttributeValue(xsi, "type");
		if (type != null)
		{
			int colon = type.indexOf(':');
			String typeNamespace = parser.getNamespace(colon < 0 ? "" : type.substring(0, colon));
			Object[] mapping = nameMappings.get(typeNamespace + "}" + type.substring(colon + 1));
			if (mapping != null)
			{
				return ((Marshal) mapping[3]).readInstance(parser, typeNamespace, type.substring(colon + 1), null);
			}
		}
		boolean nil = "true".equals(parser.getAttributeValue(xsi, "nil"));
		SoapObject result = new SoapObject(namespace, name);
		StringBuilder text = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG)
		{
			if (parser.getEventType() == XmlPullParser.START_TAG)
			{
				object = true;
				result.addProperty(parser.getName(), readElement(parser, false));
			}
			else
			{
				text.append(parser.getText());
			}
		}
		return object ? result : nil ? null : text.toString();
	}
}
