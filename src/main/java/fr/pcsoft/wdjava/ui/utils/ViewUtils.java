/*
 * Returns a view's laid-out width and height in pixels; both are zero before the first layout.
 */
package fr.pcsoft.wdjava.ui.utils;

import android.view.View;

public class ViewUtils
{
	public static int getViewWidth(View view)
	{
		return view.getWidth();
	}

	public static int getViewHeight(View view)
	{
		return view.getHeight();
	}
}
