/*
 * Two static helpers. One reports whether an active network is connected or connecting. The other
 * wraps two latitude/longitude pairs in Location objects and returns the distance between them in
 * meters.
 */
package com.obverix.yardsale.Utils;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommanMethod {

	//Check internet status 
	public static boolean isOnline(Context context) 
	{
	    // getActiveNetworkInfo gives null when no network is active, and the null check turns that
	    // case into false.
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) 
	    {
	        return true;
	    }
	    return false;
	}
	
	//Get distance in meters between two locations
	public static float getDist(double myLocationLat, double destLocationLat,  double myLocationLong, double destLocationLong)
	{
		// Callers pass both latitudes first and then both longitudes, not one point after the
		// other.
		Location mylocation = new Location("");
		Location destLocation = new Location("");
		
		destLocation.setLatitude(destLocationLat);
		destLocation.setLongitude(destLocationLong);
		
		mylocation.setLatitude(myLocationLat);
		mylocation.setLongitude(myLocationLong);
		
		float distance = mylocation.distanceTo(destLocation);
		
		return distance;
	}
}
