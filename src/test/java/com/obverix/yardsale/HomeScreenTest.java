/*
 * Robolectric tests of HomeScreen against a shadowed geocoder and a fixed device location,
 * checking what its street and house buttons do through the confirm dialog. quickSave is the
 * shared path for the Later action and verifies the saved Parse row through rows. The Yes action
 * is checked through the intent extras of the upload screen. The last two tests cover having no
 * location provider and having no connection.
 */
package com.obverix.yardsale;

import static com.obverix.yardsale.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Home reads the location and address, quick-saves a sale there, and opens the upload screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreenTest.AddressGeocoder.class)
public class HomeScreenTest {

	static final String ADDRESS = "12 Elm St, Springfield, USA";

	/** The geocoder of a phone that knows the address of every place, given in as many lines as lines says. */
	@Implements(Geocoder.class)
	public static class AddressGeocoder {
		static int lines;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.US);
			String[] parts = ADDRESS.split(", ");
			for (int line = 0; line < lines; line++) {
				address.setAddressLine(line, parts[line]);
			}
			return List.of(address);
		}
	}

	@Before
	public void allAddressLines() {
		AddressGeocoder.lines = 3;
	}

	/**
	 * dialogButton picks street or house. Later saves the sale directly and moves to the sale list
	 * without the upload screen.
	 */
	private JSONObject quickSave(int dialogButton) throws Exception {
		ParseUser me = signUp(newName("home"));
		location(40.5, -74.25);
		HomeScreen home = start(HomeScreen.class);
		click(home, dialogButton);
		clickInDialog(R.id.cadbtnLater);
		assertEquals(YardSaleListOnMapView.class.getName(), started(home).getComponent().getClassName());
		// A Parse REST-style where clause that matches rows whose signCreator pointer is this
		// user.
		JSONObject where = new JSONObject().put("signCreator", new JSONObject().put("__type", "Pointer")
				.put("className", "_User").put("objectId", me.getObjectId()));
		// Waits for the first row, then idles so that a second, late save would also show up
		// before the check for exactly one row.
		waitUntil("the quick save", () -> rows("YSLocations", where).length() > 0);
		idle(500);
		JSONArray saved = rows("YSLocations", where);
		assertEquals(1, saved.length());
		JSONObject sale = saved.getJSONObject(0);
		// The three geocoded lines must come back joined with ", ", matching ADDRESS.
		assertEquals(ADDRESS, sale.getString("address"));
		assertEquals(40.5, sale.getJSONObject("latLong").getDouble("Latitude"), 1e-9);
		assertEquals(-74.25, sale.getJSONObject("latLong").getDouble("Longitude"), 1e-9);
		assertEquals(me.getUsername(), sale.getString("creatorName"));
		// The sale date must be stored as a Parse Date value, not as a string.
		assertEquals("Date", sale.getJSONObject("saledatetime").getString("__type"));
		return sale;
	}

	@Test
	public void quickSaveStoresAHouseSaleAtTheDeviceAddress() throws Exception {
		assertTrue(quickSave(R.id.homeHouseBtn).getBoolean("typeHouse"));
	}

	@Test
	public void quickSaveStoresAStreetSale() throws Exception {
		assertFalse(quickSave(R.id.homeStreetBtn).getBoolean("typeHouse"));
	}

	@Test
	public void aQuickSavedSaleOpensInBothSaleScreensWithItsDate() throws Exception {
		JSONObject sale = quickSave(R.id.homeHouseBtn);
		ParseObject saved = ParseQuery.getQuery("YSLocations").get(sale.getString("objectId"));
		TextView date = openSale(YardSaleUploadImageHouse.class, saved).findViewById(R.id.yardSaleDateTime);
		waitUntil("the date", () -> date.getText().length() > 0);
		SecondUserDetails other = openSale(SecondUserDetails.class, saved);
		TextView otherDate = other.findViewById(R.id.secondYardSaleDateTime);
		// The other user's screen must show the same date text as the owner's upload screen.
		waitUntil("the date", () -> date.getText().toString().contentEquals(otherDate.getText()));
	}

	@Test
	public void theUploadActionsOpenTheUploadScreenForANewSale() throws Exception {
		signUp(newName("upload"));
		location(40.5, -74.25);
		HomeScreen home = start(HomeScreen.class);
		click(home, R.id.homeStreetBtn);
		// Yes opens the upload screen instead of saving.
		clickInDialog(R.id.cadbtnYes);
		Intent street = started(home);
		// Each default is the opposite of the expected value, so a missing extra fails the check.
		assertFalse(street.getBooleanExtra("typeHouse", true));
		// pin false marks a new sale, unlike the true that the sale list sends for an existing
		// one.
		assertFalse(street.getBooleanExtra("pin", true));
		click(home, R.id.homeHouseBtn);
		clickInDialog(R.id.cadbtnYes);
		YardSaleUploadImageHouse upload = (YardSaleUploadImageHouse) follow(home);
		Intent house = upload.getIntent();
		assertEquals(ADDRESS, house.getStringExtra("address"));
		assertEquals(40.5, house.getDoubleExtra("Lat", 0), 1e-9);
		assertEquals(-74.25, house.getDoubleExtra("Long", 0), 1e-9);
		assertTrue(house.getBooleanExtra("typeHouse", false));
		assertFalse(house.getBooleanExtra("pin", true));
	}

	@Test
	public void anAddressOfOneLineIsSentAsItIs() throws Exception {
		AddressGeocoder.lines = 1;
		signUp(newName("oneline"));
		location(40.5, -74.25);
		HomeScreen home = start(HomeScreen.class);
		click(home, R.id.homeHouseBtn);
		clickInDialog(R.id.cadbtnYes);
		// With a single address line, no separator is added.
		assertEquals("12 Elm St", started(home).getStringExtra("address"));
	}

	@Test
	public void theMapIconOpensTheSaleList() throws Exception {
		signUp(newName("map"));
		HomeScreen home = start(HomeScreen.class);
		click(home, R.id.homeLocation);
		assertEquals(YardSaleListOnMapView.class.getName(), started(home).getComponent().getClassName());
	}

	@Test
	public void withoutALocationProviderTheSettingsAreOfferedAndNoSaleIsStarted() throws Exception {
		ParseUser me = signUp(newName("nofix"));
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		// With both providers off, the screen must show a settings alert as it starts, and the
		// alert's positive button opens the location settings.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		HomeScreen home = start(HomeScreen.class);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the work posted by the click run before the started activity is read.
		idle(10);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
		// Both dialog actions must stop at the same toast without starting a screen.
		for (int action : new int[] { R.id.cadbtnLater, R.id.cadbtnYes }) {
			click(home, R.id.homeStreetBtn);
			clickInDialog(action);
			assertEquals("Please Check your Internet Connection \nor Enable your GPS tracker", toast());
			assertNull(started(home));
			// Cleared so the next pass checks its own toast, not this one.
			ShadowToast.reset();
		}
		// settle lets any background save finish before the check that no row exists for this user
		// name.
		settle();
		assertEquals(0, rows("YSLocations", new JSONObject().put("creatorName", me.getUsername())).length());
	}

	@Test
	public void offlineHomeAndItsQuickSaveAreTold() {
		offline();
		HomeScreen home = start(HomeScreen.class);
		// When offline, the home screen warns as it starts, and a quick save is refused with its
		// own message.
		assertEquals("Please Check your Internet Connection \nor Enable your GPS tracker", toast());
		click(home, R.id.homeHouseBtn);
		clickInDialog(R.id.cadbtnLater);
		assertEquals("Check Your Internet Connection", toast());
		assertNull(started(home));
	}
}
