/*
 * Error that holds a UIComponent so a handler can move focus back to it. requestFocus focuses the
 * component at once. When the current call context reports state 16 for it, requestFocus instead
 * queues a FocusTask on the UI dispatcher to focus it later. release drops the reference. Messages
 * come from a class-local encoded table, and only the PrintStream trace overload prints anything.
 */
package fr.pcsoft.wdjava.core.error;

import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.ui.utils.UiDispatcher;
import fr.pcsoft.wdjava.ui.UIComponent;

import java.io.PrintStream;
import java.io.PrintWriter;

public class FocusError extends Error
{
	private static final String[]	messages	= { decode(prepare("")),
													decode(prepare("")) };
	
	private static char[] prepare(String pString)
	{
		final char[] l=pString.toCharArray();
		if(l.length==1)
			l[0]^=0x5d;
		return l;
	}
	
	private static String decode(char[] pChars)
	{
		for(int i=0,len=pChars.length;len>i;i++)
		{
			final char c=pChars[i];
			int cData;
			switch(i%5)
			{
				default:
					cData=0x5d;
					break;
				case 3:
					cData=0x02;
					break;
				case 0:
					cData=0x52;
					break;
				case 2:
					cData=0x5c;
					break;
				case 1:
					cData=0x68;
					break;
			}
			pChars[i]=(char)(c^cData);	
		}
		return new String(pChars).intern();
	}
	
	private UIComponent	component	= null;

	public FocusError(UIComponent c)
	{
		super();
		component = c;
	}

	/**
	 * A null component, as after release(), makes this call do nothing.
	 */
	public void requestFocus()
	{
		if(component!=null)
		{
			// focus is given later when the context is in state 16 for this component
			if (WDAppelContexte.getContexte().hasState(16, component)
					||
				WDAppelContexte.getContexte().hasState(16, component))
			{
				// The task keeps its own reference to the component, so calling release() after
				// queuing does not cancel the pending focus.
				UiDispatcher.runLater(new FocusTask(this, component));
			}
			else
				component.prendreFocus();
		}
	}

	public void release()
	{
		// After this, requestFocus is a no-op.
		component = null;
	}

	@Override
	public String getMessage()
	{
		return messages[0];
	}

	@Override
	public void printStackTrace(PrintStream ps)
	{
		ps.println(messages[1]);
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
