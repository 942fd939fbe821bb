/*
 * Holds the operations of a WSDL port type in creation order, each linked back to this port by
 * createOperation, along with a wrapped flag.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.XmlQName;

import java.util.Iterator;
import java.util.LinkedList;

public class PortNode 
	extends ServiceNode
{
	private LinkedList<PortOperation> operations = null;

	private boolean wrapped = false;
		
	public PortNode(XmlQName name)
	{
		super(name);
	}

	private final void addOperation(PortOperation operation)
	{
		if(operations == null)
		{
			operations = new LinkedList<PortOperation>();
		}
		operations.add(operation);
	}

	public final PortOperation getOperation(int i)
	{
		// A negative or out-of-range index returns null instead of throwing. LinkedList.get walks
		// the list, so a loop over every index costs quadratic time.
		return operations != null && i >= 0 && i < operations.size() ? operations.get(i) : null;
	}	

	final PortOperation createOperation(String name)
	{
		PortOperation operation = new PortOperation(name);
		operation.setPort(this);					
		addOperation(operation);
		return operation;
	}	
	

	final void setWrapped(boolean wrapped)
	{
		this.wrapped = wrapped;		
	}
	
	@Override
	public void reset()
	{
		super.reset();
		// Each operation is reset before the list is cleared and dropped.
		if(operations != null)
		{
			for(PortOperation operation : operations)
			{
				operation.reset();
			}
			operations.clear();
			
			operations = null;
		}					
	}	
	
	public final boolean isWrapped()
	{
		return wrapped;
	}
	
	public Iterator<PortOperation> getOperations()
	{
		// Returns null when there are no operations, while getOperationCount returns 0, so check
		// for null before iterating.
		return operations != null ? operations.iterator() : null;
	}	

	public final int getOperationCount()
	{
		return operations != null ? operations.size() : 0;
	}
}
