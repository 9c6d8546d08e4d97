/*
 * Checks the sale grid of YardSaleListOnMapView against the server. Before each test, every
 * YSLocations row is deleted and four sales are saved: a street sale and a house sale for each of
 * two users, at two positions. The grid must therefore show exactly four cells, and the helpers
 * find a sale's cell by its address text. The tests cover where a tap leads, the seek bar's filter
 * table, storing the user location and installation, offline start, and the home button.
 */
package com.obverix.yardsale;

import static com.obverix.yardsale.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every sale in a grid, the seek bar's filter, and the way into each sale. */
@RunWith(RobolectricTestRunner.class)
public class SaleListTest {

	/**
	 * The other user's sales are at 40.0, -75.0 and this user's at 40.25, -75.5.
	 */
	private ParseObject othersStreet, othersHouse, myStreet, myHouse;
	private ParseUser me;

	// The list shows every row of YSLocations: the rows of earlier runs go first.
	@Before
	public void twoUsersWithASaleOfEachType() throws Exception {
		JSONArray old;
		// Queries again after each round of deletes, since one query need not return every row,
		// and stops once a query finds none.
		while ((old = rows("YSLocations", new JSONObject())).length() > 0) {
			for (int i = 0; i < old.length(); i++) {
				rest("DELETE", "classes/YSLocations/" + old.getJSONObject(i).getString("objectId"), null);
			}
		}
		signUp(newName("other"));
		othersStreet = sale(newName("other street"), false, 40.0, -75.0);
		othersHouse = sale(newName("other house"), true, 40.0, -75.0);
		// me signs up last, so the current user owns myStreet and myHouse.
		me = signUp(newName("me"));
		myStreet = sale(newName("my street"), false, 40.25, -75.5);
		myHouse = sale(newName("my house"), true, 40.25, -75.5);
	}

	private YardSaleListOnMapView loadedList() {
		YardSaleListOnMapView list = start(YardSaleListOnMapView.class);
		GridView grid = list.findViewById(R.id.yardSaleGrid);
		// Waits until the adapter exists and holds exactly the four sales saved before the test.
		waitUntil("the sales", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		return list;
	}

	/**
	 * Matches on the address text of a freshly built cell and fails the test when no cell matches.
	 */
	private static int position(GridView grid, ParseObject sale) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (sale.getString("address").contentEquals(cell(grid, i))) {
				return i;
			}
		}
		throw new AssertionError("not in the grid: " + sale.getString("address"));
	}

	private static CharSequence cell(GridView grid, int position) {
		return ((TextView) grid.getAdapter().getView(position, null, grid)).getText();
	}

	@Test
	public void theGridListsEverySaleAndATapOpensTheRightScreen() {
		YardSaleListOnMapView list = loadedList();
		GridView grid = list.findViewById(R.id.yardSaleGrid);

		// Only the position matters here; the view is null and the id is 0.
		grid.performItemClick(null, position(grid, myHouse), 0);
		// A tap on one's own sale opens the upload screen with the sale's id, address, coordinates
		// and type.
		Intent mine = started(list);
		assertEquals(YardSaleUploadImageHouse.class.getName(), mine.getComponent().getClassName());
		assertEquals(myHouse.getObjectId(), mine.getStringExtra("objectid"));
		assertEquals(myHouse.getString("address"), mine.getStringExtra("address"));
		assertEquals(40.25, mine.getDoubleExtra("Lat", 0), 1e-9);
		assertEquals(-75.5, mine.getDoubleExtra("Long", 0), 1e-9);
		assertTrue(mine.getBooleanExtra("typeHouse", false));
		assertTrue(mine.getBooleanExtra("pin", false));

		grid.performItemClick(null, position(grid, othersStreet), 0);
		// A tap on another user's sale opens SecondUserDetails instead, with the creator's id.
		SecondUserDetails other = (SecondUserDetails) follow(list);
		Intent intent = other.getIntent();
		assertEquals(othersStreet.getObjectId(), intent.getStringExtra("objectid"));
		assertEquals(othersStreet.getParseUser("signCreator").getObjectId(), intent.getStringExtra("signCreator"));
		assertFalse(intent.getBooleanExtra("typeHouse", true));
		assertTrue(intent.getBooleanExtra("pin", false));
		TextView title = other.findViewById(R.id.secondYardSaleTextViewTitle);
		waitUntil("the sale loaded", () -> othersStreet.getString("title").contentEquals(title.getText()));
	}

	@Test
	public void theSeekBarFiltersAsTheAdapterRuleSays() {
		YardSaleListOnMapView list = loadedList();
		GridView grid = list.findViewById(R.id.yardSaleGrid);
		SeekBar seekBar = list.findViewById(R.id.yardSaleSeekBar);
		int[] positions = { position(grid, othersStreet), position(grid, othersHouse),
				position(grid, myStreet), position(grid, myHouse) };
		// Each row is a progress value followed by shown flags for othersStreet, othersHouse,
		// myStreet and myHouse. At 0 everything shows, 1–44 only street sales, 45 none, 46–84 only
		// house sales, 85 none, and 86–100 only this user's sales. For example, 46 gives 0, 1, 0,
		// 1.
		int[][] shownAt = {
				{ 0, 1, 1, 1, 1 }, { 1, 1, 0, 1, 0 }, { 44, 1, 0, 1, 0 }, { 45, 0, 0, 0, 0 },
				{ 46, 0, 1, 0, 1 }, { 84, 0, 1, 0, 1 }, { 85, 0, 0, 0, 0 }, { 86, 0, 0, 1, 1 },
				{ 100, 0, 0, 1, 1 } };
		for (int[] expected : shownAt) {
			seekBar.setProgress(expected[0]);
			// The adapter is read again after each progress change rather than kept from before.
			ListAdapter adapter = grid.getAdapter();
			List<Integer> shown = new ArrayList<>();
			// Each cell is drawn into the one before, as the grid recycles a row.
			TextView cell = null;
			for (int sale = 0; sale < 4; sale++) {
				cell = (TextView) adapter.getView(positions[sale], cell, grid);
				// A filtered-out sale is drawn as a cell with empty text.
				shown.add(cell.getText().length() > 0 ? 1 : 0);
			}
			assertEquals("at " + expected[0], List.of(expected[1], expected[2], expected[3], expected[4]), shown);
		}
	}

	@Test
	public void theListStoresTheUserLocationAndTheInstallationUser() throws Exception {
		// The location is set before the list starts, so that position is what gets stored as the
		// user's GeoPoint.
		location(41.5, -73.25);
		loadedList();
		waitUntil("the user location", () -> row("_User", me.getObjectId()).has("userLocation"));
		JSONObject point = row("_User", me.getObjectId()).getJSONObject("userLocation");
		assertEquals(41.5, point.getDouble("latitude"), 1e-9);
		assertEquals(-73.25, point.getDouble("longitude"), 1e-9);
		JSONObject pointer = new JSONObject().put("__type", "Pointer").put("className", "_User")
				.put("objectId", me.getObjectId());
		// The installation must point to this user through a _User pointer.
		waitUntil("the installation", () -> rows("_Installation", new JSONObject().put("user", pointer)).length() == 1);
	}

	@Test
	public void offlineTheListTellsAndLoadsNothing() {
		offline();
		YardSaleListOnMapView list = start(YardSaleListOnMapView.class);
		assertEquals("Check Your Internet Connection", toast());
		idle(500);
		// After half a second on the looper, offline, no adapter has been set.
		assertNull(((GridView) list.findViewById(R.id.yardSaleGrid)).getAdapter());
	}

	@Test
	public void theHomeButtonOpensHome() {
		YardSaleListOnMapView list = start(YardSaleListOnMapView.class);
		click(list, R.id.yardSaleHome);
		assertEquals(HomeScreen.class, follow(list).getClass());
	}
}
