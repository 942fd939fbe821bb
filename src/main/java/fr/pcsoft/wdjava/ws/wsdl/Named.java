/*
 * Supplies a name; BindingNode.findPart compares it with a part's output name.
 */
package fr.pcsoft.wdjava.ws.wsdl;

public interface Named 
{
	String getName();
}
