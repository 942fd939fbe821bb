// Stand-in for Google Play services (com.google.android.gms:play-services-basement), which no reachable registry
// serves as a jar. There are no Play services here: every check answers "not available" and not recoverable.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil
{
	public static int isGooglePlayServicesAvailable(Context context)
	{
		return ConnectionResult.SERVICE_MISSING;
	}

	public static boolean isUserRecoverableError(int errorCode)
	{
		return false;
	}

	public static String getErrorString(int errorCode)
	{
		return "Google Play services are not available here (stand-in)";
	}
}
