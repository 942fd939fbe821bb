/*
 * Unchecked Error that carries a UIComponent and reports fixed texts decoded once at class load
 * from the class's own string table. Trace printing is suppressed, except that the PrintStream
 * overload prints a single fixed line instead of a trace.
 */
package fr.pcsoft.wdjava.core.error;

import fr.pcsoft.wdjava.ui.UIComponent;

import java.io.PrintStream;
import java.io.PrintWriter;

public class ComponentError extends Error
{	
	private static final String[]	messages	= { decode(prepare("")),
													decode(prepare(""))};
	
	/**
	 * Works in place on the char array; only a one-character input gets an extra XOR before decode
	 * runs.
	 */
	private static char[] prepare(String pString)
	{
		final char[] l=pString.toCharArray();
		if(l.length==1)
			l[0]^=0x4d;
		return l;
	}
	
	/**
	 * Restores each char by XOR with a key picked by its index modulo 5, then interns the result
	 * so equal texts share one instance.
	 */
	private static String decode(char[] pChars)
	{
		for(int i=0,len=pChars.length;len>i;i++)
		{
			final char c=pChars[i];
			int cData;
			switch(i%5)
			{
				default:
					cData=0x4d;
					break;
				case 3:
					cData=0x45;
					break;
				case 0:
					cData=0x79;
					break;
				case 2:
					cData=0x6b;
					break;
				case 1:
					cData=0x12;
					break;
			}
			pChars[i]=(char)(c^cData);	
		}
		return new String(pChars).intern();
	}
	
	private UIComponent	component	= null;

	public ComponentError(UIComponent c)
	{
		super();
		component = c;
	}

	public final UIComponent getComponent()
	{
		return component;
	}

	@Override
	public String getMessage()
	{
		return messages[1];
	}

	@Override
	public void printStackTrace()
	{
		// On ne logue rien !
	}

	@Override
	public void printStackTrace(PrintStream ps)
	{
		// Prints one fixed line instead of the stack, so callers that print to a stream never see
		// a trace.
		ps.println(messages[0]);
	}

	@Override
	public void printStackTrace(PrintWriter pw)
	{
		// On ne logue rien !
	}
}
