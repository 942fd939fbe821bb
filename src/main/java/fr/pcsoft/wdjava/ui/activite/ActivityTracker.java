/*
 * Returns the foreground activity recorded by ActivityHelper, or null if none.
 */
package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;

public class ActivityTracker
{
	public static Activity getCurrentActivity()
	{
		return ActivityHelper.getCurrentActivity();
	}
}
