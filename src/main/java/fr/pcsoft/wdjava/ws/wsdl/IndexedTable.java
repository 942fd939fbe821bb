/*
 * Pairs names with TypeDefinition entries in two parallel arrays of the same length; the class
 * itself never writes to either array.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.ws.wsdl.schema.TypeDefinition;

public class IndexedTable
{
	String[] names  = null;

	TypeDefinition[] entries = null;
	
	public IndexedTable(int count)
	{
		// A count of zero or less leaves both arrays null, so size() is 0 and both getters return
		// null. Otherwise an index out of range throws.
		if(count > 0)
		{
			names  = new String[count];
			entries = new TypeDefinition[count];
		}
	}

	public int size()
	{
		return names != null ? names.length : 0;
	}

	public final String getName(int index)
	{
		return names != null ? names[index] : null;
	}

	public final TypeDefinition getEntry(int index)
	{
		return entries != null ? entries[index] : null;
	}
}
