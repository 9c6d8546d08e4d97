/*
 * Home screen activity that, when online, takes one GPS fix in onCreate and reverse-geocodes it
 * into a single address string. The settings and map icons open other screens directly. The house
 * and street buttons each open a borderless dialog whose two actions either record the current
 * spot as a sale location on Parse and open the map, or pass the address and coordinates to the
 * photo upload screen. Both dialogs share the latitude, longitude and userAddress fields filled in
 * onCreate, and treat a null userAddress as no usable location.
 */
package com.obverix.yardsale;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.obverix.yardsale.Utils.CommanMethod;
import com.obverix.yardsale.Utils.GPSTracker;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeScreen extends Activity implements OnClickListener {

	private ImageView homeSettingView, homeLocationView;
	private Button homeStreetView, homeHouseView;
	private Intent homeIntent;
	/**
	 * The dialog last opened by either showCustomDialog method; each call replaces it, and the
	 * listeners dismiss whichever one is stored here.
	 */
	private Dialog dialog;
	private GPSTracker gps;
	/**
	 * Reverse-geocoded address, null until onCreate finds a fix; the dialog actions check for null
	 * so they do not act without a location.
	 */
	private String userAddress;
	/**
	 * Latitude and longitude joined by a newline, e.g. 12.5 and 77.25 give "12.5\n77.25"; set in
	 * onCreate and again before the house upload.
	 */
	public String locationString;
	/**
	 * Coordinates of the GPS fix; they remain 0.0 when there was no fix or no connection, and they
	 * are what gets saved and sent to the upload screen.
	 */
	double latitude;
	double longitude;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.homescreen);
		// Binds the four controls and registers this activity as their click listener; it must run
		// after setContentView so the ids resolve.
		findViewById();
		// The location lookup and reverse geocoding are only tried when online; offline, no field
		// is set and only a toast is shown.
		boolean isIntenet = CommanMethod.isOnline(getApplicationContext());
		if (isIntenet) {
			gps = new GPSTracker(getApplicationContext());
			if (gps.canGetLocation()) {
				latitude = gps.getLatitude();
				longitude = gps.getLongitude();
				locationString = latitude + "\n" + longitude;
				List<Address> addresses = null;
				// Asks for at most one result, so only index 0 is read below; an IOException
				// leaves addresses null, and the placeholder text is used instead.
				Geocoder geocoder = new Geocoder(this, Locale.getDefault());
				try {
					addresses = geocoder.getFromLocation(latitude, longitude,1);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (addresses != null && !addresses.isEmpty()) {
					String address = addresses.get(0).getAddressLine(0);
					// Address lines 1 and 2 may not exist for a given result; getAddressLine then
					// yields null and that line is left out.
					String city = addresses.get(0).getAddressLine(1);
					String country = addresses.get(0).getAddressLine(2);
					// Example: lines "12 Main St", null and "Springfield" give "12 Main St,
					// Springfield".
					userAddress = address + (city == null ? "" : ", " + city)
							+ (country == null ? "" : ", " + country);
				} else {
					// A non-null placeholder, so the dialogs' null checks pass and this text is
					// saved or sent as the address.
					userAddress = "No Address returned!";
				}
			} else {
				// No fix available: the location fields stay 0.0 and userAddress stays null, and the
				// dialogs' actions then only tell so.
				gps.showSettingsAlert(this);
			}
		} else {
			showMsg("Please Check your Internet Connection \nor Enable your GPS tracker");
		}

	}

	/**
	 * A no-argument helper, distinct from Activity.findViewById(int), which it calls once for each
	 * control.
	 */
	private void findViewById() {
		homeHouseView = (Button) findViewById(R.id.homeHouseBtn);
		homeStreetView = (Button) findViewById(R.id.homeStreetBtn);
		homeLocationView = (ImageView) findViewById(R.id.homeLocation);
		homeSettingView = (ImageView) findViewById(R.id.homeSetting);
		homeStreetView.setOnClickListener(this);
		homeHouseView.setOnClickListener(this);
		homeLocationView.setOnClickListener(this);
		homeSettingView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The two image controls open screens directly; the two buttons open their dialogs.
		switch (v.getId()) {
		case R.id.homeSetting:
			homeIntent = new Intent(HomeScreen.this, SettingPage.class);
			startActivity(homeIntent);
			break;
		case R.id.homeLocation:
			homeIntent = new Intent(HomeScreen.this,
					YardSaleListOnMapView.class);
			startActivity(homeIntent);
			break;
		case R.id.homeStreetBtn:
			showCustomDialogStreet();
			break;
		case R.id.homeHouseBtn:
			showCustomDialogHouse();
			break;
		default:
			break;
		}
	}

	@SuppressLint("InflateParams")
	public void showCustomDialogHouse() {
		dialog = new Dialog(this, R.style.Dialog_No_Border);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(this).inflate(
				R.layout.customalertdialog_house, null);

		// The id cadbtnLater is the save-and-map action and cadbtnYes the upload action.
		Button m_btnSaveHere = (Button) view.findViewById(R.id.cadbtnLater);
		Button m_btnAddPhotos = (Button) view.findViewById(R.id.cadbtnYes);
		ImageView close = (ImageView) view.findViewById(R.id.customPopUpCloase);

		// One listener serves all three dialog controls and branches on the clicked id.
		OnClickListener m_clickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.cadbtnLater:
					dialog.dismiss();
					boolean isIntenet = CommanMethod.isOnline(getApplicationContext());
					// Order matters: online with no address only warns, online with an address
					// saves and opens the map, and offline only warns.
					if (isIntenet && userAddress == null) {
						showMsg("Please Check your Internet Connection \nor Enable your GPS tracker");
					} else if (isIntenet) {
						updateCurrentLocationHouse();
						homeIntent = new Intent(HomeScreen.this,
								YardSaleListOnMapView.class);
						startActivity(homeIntent);
					} else {
						showMsg("Check Your Internet Connection");
						dialog.dismiss();
					}
					break;
				case R.id.customPopUpCloase:
					dialog.dismiss();
					break;
				case R.id.cadbtnYes:
					dialog.dismiss();
					if (userAddress == null) {
						showMsg("Please Check your Internet Connection \nor Enable your GPS tracker");
						break;
					}
					locationString = latitude + "\n" + longitude;
					homeIntent = new Intent(HomeScreen.this,
							YardSaleUploadImageHouse.class);
					// The upload screen reads these extras by these exact keys; the street dialog
					// sends the same keys with typeHouse false. pin false makes it a new sale.
					homeIntent.putExtra("address", userAddress);
					homeIntent.putExtra("Lat", latitude);
					homeIntent.putExtra("Long", longitude);
					homeIntent.putExtra("typeHouse", true);
					homeIntent.putExtra("pin", false);
					startActivity(homeIntent);
					break;
				default:
					break;
				}
			}
		};

		m_btnSaveHere.setOnClickListener(m_clickListener);
		m_btnAddPhotos.setOnClickListener(m_clickListener);
		close.setOnClickListener(m_clickListener);

		dialog.setContentView(view);
		dialog.show();

	}

	@SuppressLint("InflateParams")
	public void showCustomDialogStreet() {
		dialog = new Dialog(this, R.style.Dialog_No_Border);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(this).inflate(
				R.layout.customalertdialog_street, null);

		Button m_btnSaveHere = (Button) view.findViewById(R.id.cadbtnLater);
		Button m_btnAddPhotos = (Button) view.findViewById(R.id.cadbtnYes);
		ImageView close = (ImageView) view
				.findViewById(R.id.customPopUpCloaseStreet);

		OnClickListener m_clickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.cadbtnLater:
					dialog.dismiss();
					boolean isIntenet = CommanMethod.isOnline(getApplicationContext());
					if (isIntenet && userAddress == null) {
						showMsg("Please Check your Internet Connection \nor Enable your GPS tracker");
					} else if (isIntenet) {
						updateCurrentLocationStreetSign();
						homeIntent = new Intent(HomeScreen.this,
								YardSaleListOnMapView.class);
						startActivity(homeIntent);
					} else {
						showMsg("Check Your Internet Connection");
						dialog.dismiss();
					}
					break;
				case R.id.customPopUpCloaseStreet:
					dialog.dismiss();
					break;
				case R.id.cadbtnYes:
					dialog.dismiss();
					if (userAddress == null) {
						showMsg("Please Check your Internet Connection \nor Enable your GPS tracker");
						break;
					}
					homeIntent = new Intent(HomeScreen.this,
							YardSaleUploadImageHouse.class);
					homeIntent.putExtra("address", userAddress);
					homeIntent.putExtra("Lat", latitude);
					homeIntent.putExtra("Long", longitude);
					homeIntent.putExtra("typeHouse", false);
					homeIntent.putExtra("pin", false);
					startActivity(homeIntent);
					break;
				default:
					break;
				}
			}
		};

		m_btnSaveHere.setOnClickListener(m_clickListener);
		m_btnAddPhotos.setOnClickListener(m_clickListener);
		close.setOnClickListener(m_clickListener);

		dialog.setContentView(view);
		dialog.show();

	}

	/**
	 * Builds a YSLocations record for the current user, holding the coordinates as a JSON object
	 * under latLong, the address, typeHouse true and the current time, and saves it in the
	 * background; the caller opens the map right after, without waiting for the save.
	 */
	private void updateCurrentLocationHouse() {
		final ProgressDialog dialog = new ProgressDialog(this,AlertDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("Please wait");
		dialog.show();
		// Expects a logged-in Parse user; if getCurrentUser returns null, calling getUsername on
		// it throws.
		String username = ParseUser.getCurrentUser().getUsername();
		JSONObject myObject = new JSONObject();
		try {
			// JSONObject.put with a double throws JSONException only for NaN or infinite values,
			// so real coordinates always fit.
			myObject.put("Latitude", latitude);
			myObject.put("Longitude", longitude);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ParseObject object = new ParseObject("YSLocations");
		object.put("latLong", myObject);
		object.put("address", userAddress);
		object.put("typeHouse", true);
		object.put("signCreator", ParseUser.getCurrentUser());
		object.put("creatorName", username);
		// The sale time is the device clock at the moment of saving.
		object.put("saledatetime", new Date());
		object.saveInBackground();
		object.saveInBackground(new SaveCallback() {

			@Override
			public void done(ParseException e) {
				if (e == null) {
					dialog.dismiss();
				} else {
					dialog.dismiss();
				}

			}

		});
		dialog.dismiss();
	}

	/**
	 * Same as updateCurrentLocationHouse, except that typeHouse is false.
	 */
	private void updateCurrentLocationStreetSign() {
		final ProgressDialog dialog = new ProgressDialog(this,AlertDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("Please wait");
		dialog.show();
		String username = ParseUser.getCurrentUser().getUsername();
		JSONObject myObject = new JSONObject();
		try {
			myObject.put("Latitude", latitude);
			myObject.put("Longitude", longitude);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ParseObject object = new ParseObject("YSLocations");
		object.put("latLong", myObject);
		object.put("address", userAddress);
		object.put("typeHouse", false);
		object.put("signCreator", ParseUser.getCurrentUser());
		object.put("creatorName", username);
		object.put("saledatetime", new Date());
		object.saveInBackground();
		object.saveInBackground(new SaveCallback() {

			@Override
			public void done(ParseException e) {
				if (e == null) {
					dialog.dismiss();
				} else {
					dialog.dismiss();
				}

			}

		});
		dialog.dismiss();
	}

	/**
	 * Short toast used for every warning on this screen.
	 */
	protected void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

	}

}
