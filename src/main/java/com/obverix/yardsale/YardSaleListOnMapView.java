/*
 * Loads every sale row from Parse once in onCreate into yardSaleList and shows the list in a grid
 * through CustomGridViewAdapter, passing the seek bar's progress along each time. On start it also
 * stores the user's location and links the push installation to the user. When offline it only
 * shows a toast, and the grid stays empty. Tapping a cell routes by ownership to the upload screen
 * or to the other-user details screen, with the sale's extras.
 */
package com.obverix.yardsale;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.obverix.yardsale.Utils.CommanMethod;
import com.obverix.yardsale.Utils.CustomGridViewAdapter;
import com.obverix.yardsale.Utils.GPSTracker;
import com.obverix.yardsale.Utils.GetSetYardSaleList;
import com.obverix.yardsale.Utils.TagClass;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Every sale in a grid, filtered by the seek bar: 0 all, 1 to 44 street sales, 46 to 84 house
 * sales, above 85 the user's own. A tap opens one's own sale for editing, another's for viewing.
 */
public class YardSaleListOnMapView extends Activity implements OnClickListener, OnItemClickListener {

	private GridView yardSaleGrid;
	private SeekBar yardSaleSeekBar;
	private Button yardSaleHome;
	/**
	 * Shared by the grid adapter and onItemClick, and filled only by getAllSales.
	 */
	private ArrayList<GetSetYardSaleList> yardSaleList = new ArrayList<GetSetYardSaleList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yardsalelistonmapview);
		yardSaleGrid = (GridView) findViewById(R.id.yardSaleGrid);
		yardSaleSeekBar = (SeekBar) findViewById(R.id.yardSaleSeekBar);
		yardSaleHome = (Button) findViewById(R.id.yardSaleHome);
		yardSaleHome.setOnClickListener(this);
		yardSaleGrid.setOnItemClickListener(this);
		// The adapter keeps the value it was made with, so each change makes a new one.
		yardSaleSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			// This also fires for changes not made by the user; while the list is still empty it
			// just shows an empty grid.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				showSales();
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		if (CommanMethod.isOnline(getApplicationContext())) {
			updateUserLocation();
			getAllSales();
		} else {
			showMsg("Check Your Internet Connection");
		}
	}

	// The push of a new sale goes to installations whose user is near it, so both are set here.
	private void updateUserLocation() {
		ParseUser currentUser = ParseUser.getCurrentUser();
		GPSTracker gps = new GPSTracker(getApplicationContext());
		// Without an enabled provider, the stored userLocation is left as it was.
		if (gps.canGetLocation()) {
			currentUser.put("userLocation", new ParseGeoPoint(gps.getLatitude(), gps.getLongitude()));
			currentUser.saveInBackground();
		}
		ParseInstallation installation = ParseInstallation.getCurrentInstallation();
		// The installation is linked to the user whether or not a location was found.
		installation.put("user", currentUser);
		installation.saveInBackground();
	}

	private void getAllSales() {
		final ProgressDialog dialog = new ProgressDialog(this,AlertDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("Please wait...");
		dialog.setCancelable(false);
		dialog.show();
		ParseQuery<ParseObject> salesQuery = ParseQuery.getQuery(TagClass.KEY_YSLOCATION);
		salesQuery.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> sales, ParseException e) {
				dialog.dismiss();
				if (e == null) {
					// Cleared first so that a repeated load does not duplicate rows.
					yardSaleList.clear();
					for (ParseObject sale : sales) {
						// A missing latLong or creator becomes a null field rather than an error;
						// for example, a row without latLong yields null latitude and longitude
						// strings.
						JSONObject latLong = sale.getJSONObject(TagClass.KEY_MAPLATLONG);
						ParseUser signCreator = sale.getParseUser(TagClass.KEY_MAPSIGNCREATOR);
						yardSaleList.add(new GetSetYardSaleList(sale.getString(TagClass.KEY_MAPADDRESS),
								sale.getString(TagClass.KEY_MAPTITLE), sale.getString(TagClass.KEY_MAPCREATORNAME),
								latLong == null ? null : latLong.optString(TagClass.KEY_MAPLAT, null),
								latLong == null ? null : latLong.optString(TagClass.KEY_MAPLONG, null),
								sale.getBoolean(TagClass.KEY_MAPTYPEHOUSE),
								signCreator == null ? null : signCreator.getObjectId(),
								sale.getString(TagClass.KEY_MAPVISIT), sale.getObjectId(),
								sale.getString(TagClass.KEY_MAPLIKE),
								sale.getJSONArray(TagClass.KEY_MAPVISITEDUSERIDS),
								sale.getJSONArray(TagClass.KEY_MAPLIKEDUSERIDS)));
					}
					// The grid is rebuilt only after the list is filled, using the current seek
					// bar value.
					showSales();
				} else {
					showMsg(e.getMessage());
				}
			}
		});
	}

	private void showSales() {
		yardSaleGrid.setAdapter(new CustomGridViewAdapter(this, R.layout.yardsalelist_text, yardSaleList,
				yardSaleSeekBar.getProgress()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GetSetYardSaleList sale = yardSaleList.get(position);
		Intent in;
		// A sale with no creator has a null id, so it never counts as the user's own and opens in
		// the viewer.
		if (ParseUser.getCurrentUser().getObjectId().equals(sale.getSignCreator())) {
			in = new Intent(YardSaleListOnMapView.this, YardSaleUploadImageHouse.class);
			// The user's own sales must carry numeric latitude and longitude strings, because
			// parseDouble throws on null or non-numeric text.
			in.putExtra("Lat", Double.parseDouble(sale.getSaleLat()));
			in.putExtra("Long", Double.parseDouble(sale.getSaleLong()));
		} else {
			in = new Intent(YardSaleListOnMapView.this, SecondUserDetails.class);
			in.putExtra("signCreator", sale.getSignCreator());
		}
		in.putExtra("address", sale.getSaleAddress());
		in.putExtra("typeHouse", sale.getSaleType());
		in.putExtra("objectid", sale.getRowObjectId());
		// pin true marks an existing sale; the home screen opens the same upload screen with pin
		// false for a new one.
		in.putExtra("pin", true);
		startActivity(in);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.yardSaleHome) {
			// Opens the home screen on top, without finishing this screen.
			Intent in = new Intent(YardSaleListOnMapView.this, HomeScreen.class);
			startActivity(in);
		}
	}

	protected void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
