/*
 * Reads a one-off device position from the last known fixes of the GPS and network providers when
 * the tracker is constructed; nothing listens for updates, so the values never change afterwards.
 * Callers check canGetLocation, then read the latitude and longitude, and can offer the location
 * settings when it is false.
 */
package com.obverix.yardsale.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The device location, read once from the LocationManager when the tracker is made.
 */
public class GPSTracker {

	private boolean canGetLocation;
	private Location location;

	public GPSTracker(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// This is true when either provider is on, even if neither has a fix; in that case the
		// getters return 0.0.
		canGetLocation = isGPSEnabled || isNetworkEnabled;
		if (isGPSEnabled) {
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		// GPS takes priority and network is only the fallback. For example, GPS on without a fix
		// and network on with a fix gives the network position.
		if (location == null && isNetworkEnabled) {
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return location != null ? location.getLatitude() : 0.0;
	}

	public double getLongitude() {
		return location != null ? location.getLongitude() : 0.0;
	}

	// Offers the location settings when no provider is enabled.
	public void showSettingsAlert(final Context context) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle("GPS settings");
		alertDialog.setMessage("GPS is not enabled. Do you want to go to the settings menu?");
		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Opens the system location settings. The dialog itself needs a context that can
				// show windows, such as an activity.
				context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}
}
