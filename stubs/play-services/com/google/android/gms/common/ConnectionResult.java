// Stand-in for Google Play services (com.google.android.gms:play-services-basement), which no reachable registry
// serves as a jar: only the members that this project calls. See GooglePlayServicesUtil.
package com.google.android.gms.common;

public class ConnectionResult
{
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
}
