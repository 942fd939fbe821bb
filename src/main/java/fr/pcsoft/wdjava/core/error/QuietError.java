/*
 * Error with no payload that stays silent. printStackTrace() and the PrintWriter overload print
 * nothing, and the PrintStream overload prints one fixed line instead of a trace. getMessage
 * returns a second fixed text. Both texts are decoded once at class load from the class's own
 * table.
 */
package fr.pcsoft.wdjava.core.error;

import java.io.PrintStream;
import java.io.PrintWriter;

public class QuietError extends Error
{	
	private static final String[]	messages	= { decode(prepare("")),
													decode(prepare("")) };
	
	private static char[] prepare(String pString)
	{
		final char[] l=pString.toCharArray();
		if(l.length==1)
			l[0]^=0x2b;
		return l;
	}
	
	/**
	 * Same XOR-by-index-modulo-5 scheme as the other error classes, but with this class's own
	 * keys.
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
					cData=0x2b;
					break;
				case 3:
					cData=0x45;
					break;
				case 0:
					cData=0x6f;
					break;
				case 2:
					cData=0x05;
					break;
				case 1:
					cData=0x2c;
					break;
			}
			pChars[i]=(char)(c^cData);	
		}
		return new String(pChars).intern();
	}
	


	public QuietError()
	{
		super();
	}


	@Override
	public String getMessage()
	{
		return messages[1];
	}

	@Override
	public void printStackTrace(PrintStream ps)
	{
		ps.println(messages[0]);
	}

	@Override
	public void printStackTrace(PrintWriter pw)
	{
		// On ne logue rien !
	}

	@Override
	public void printStackTrace()
	{
		// On ne logue rien !
	}
}
