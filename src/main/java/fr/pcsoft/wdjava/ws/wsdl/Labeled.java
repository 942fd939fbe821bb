/*
 * Supplies a label; BindingNode.findPart compares it with a part's input name.
 */
package fr.pcsoft.wdjava.ws.wsdl;

public interface Labeled 
{
	String getLabel();
}
