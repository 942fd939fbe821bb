/*
 * Runnable queued by FocusError.requestFocus; when the UI dispatcher runs it, it calls
 * prendreFocus on the component captured at construction.
 */
package fr.pcsoft.wdjava.core.error;

import fr.pcsoft.wdjava.ui.UIComponent;

/**
 * classe interne de réaffectation du focus
 */
class FocusTask implements Runnable
{
	final FocusError owner;
	final UIComponent	c;

	FocusTask(FocusError focuserror, UIComponent pComponent)
	{
		owner = focuserror;
		c = pComponent;
	}

	@Override
	public void run()
	{
		c.prendreFocus();
	}
}
