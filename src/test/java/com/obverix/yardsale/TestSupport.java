package com.obverix.yardsale;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.parse.ParseObject;
import com.parse.ParseReset;
import com.parse.ParseUser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the tests share: the device (network, location), the main looper, the activity that a
 * screen starts, and the server's REST API with the master key for looking at what was stored.
 */
final class TestSupport {

	static final String SERVER = "http://localhost:1337/parse/";
	static final String PASSWORD = "secret1";

	private TestSupport() {
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static String newName(String prefix) {
		// Eight hex digits of a random UUID. Names are unique per run, so rows from earlier runs
		// never match a query.
		return prefix + "_" + UUID.randomUUID().toString().substring(0, 8);
	}

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app sees itself as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** The GPS provider on, with this last known position. */
	static void location(double latitude, double longitude) {
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** Runs the main looper, where Parse and the image loaders call back, until done. */
	static void waitUntil(String what, Callable<Boolean> done) {
		// Allows 30 s of real time. Each round advances the main looper by 50 ms and also sleeps
		// 50 ms, so Parse's background threads can answer.
		long end = System.currentTimeMillis() + 30000;
		while (!call(done)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			idle(50);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private static boolean call(Callable<Boolean> done) {
		try {
			return done.call();
		} catch (Exception e) {
			// A condition that throws fails the test at once instead of being retried.
			throw new AssertionError(e);
		}
	}

	/**
	 * Waits until the screens have loaded: no Parse call in flight, no progress dialog showing and
	 * nothing due on the main looper, three checks in a row.
	 */
	static void settle() {
		// An array so the lambda can keep the count between checks.
		int[] quiet = { 0 };
		waitUntil("the screens to load", () -> {
			boolean loading = !ParseReset.isIdle() || ShadowDialog.getShownDialogs().stream()
					.anyMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing());
			// Any busy check resets the count to zero, so a single quiet moment between two calls
			// is not enough.
			quiet[0] = !loading && shadowOf(Looper.getMainLooper()).isIdle() ? quiet[0] + 1 : 0;
			return quiet[0] == 3;
		});
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() takes the activity through create, start and resume, and makes it visible.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(app(), screen));
	}

	/** The intent that the screen started last, or null. */
	static Intent started(Activity from) {
		// Only peeks, leaving the intent queued for follow to take.
		return shadowOf(from).peekNextStartedActivity();
	}

	/** Waits for the screen to start one of the app's activities, and starts it as Android would. */
	static Activity follow(Activity from) {
		waitUntil("a screen started from " + from.getClass().getSimpleName(), () -> started(from) != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		// Only an explicit intent names a class that can be started here.
		assertNotNull(next.getComponent());
		try {
			return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static void click(Activity screen, int id) {
		View view = screen.findViewById(id);
		assertNotNull(view);
		view.performClick();
		idle(10);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A new user, signed up and logged in. */
	static ParseUser signUp(String name) throws Exception {
		ParseUser user = new ParseUser();
		user.setUsername(name);
		user.setPassword(PASSWORD);
		// signUp also logs the user in, so later saves belong to this user.
		user.signUp();
		return user;
	}

	/** A small real PNG, as a camera or the gallery would give. */
	static File photo(String name) throws Exception {
		File dir = new File(app().getExternalFilesDir(null), "photos");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		// A 64 by 48 image that decodes as a real bitmap. Calling again with the same name
		// overwrites the file.
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		ImageIO.write(image, "png", file);
		return file;
	}

	/** Gives the picture back to the picker that the screen opened last. */
	static void pick(Activity screen, File picture) {
		// The picker intent is taken off both the for-result queue and the started queue, so that
		// a later started or follow does not find it.
		IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		assertNotNull(request);
		shadowOf(screen).getNextStartedActivity();
		// A file URI as the data, as a gallery answer gives it.
		shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		idle(10);
	}

	/** Clicks a view of the dialog shown last. */
	static void clickInDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle(10);
	}

	/** A sale of the current user, saved as the app saves one. */
	static ParseObject sale(String address, boolean typeHouse, double latitude, double longitude) throws Exception {
		ParseObject sale = new ParseObject("YSLocations");
		// Coordinates are stored as a JSON object with capitalised keys, not a GeoPoint. openSale
		// and the assertions read them back under these keys.
		sale.put("latLong", new JSONObject().put("Latitude", latitude).put("Longitude", longitude));
		sale.put("address", address);
		sale.put("title", "Sale at " + address);
		sale.put("typeHouse", typeHouse);
		sale.put("signCreator", ParseUser.getCurrentUser());
		sale.put("creatorName", ParseUser.getCurrentUser().getUsername());
		sale.put("saledatetime", new Date());
		sale.save();
		return sale;
	}

	/** Opens a saved sale on one of the sale screens, as a tap in the sale list does, and lets it load. */
	static <T extends Activity> T openSale(Class<T> screen, ParseObject sale) {
		JSONObject latLong = sale.getJSONObject("latLong");
		// The same extras the sale list passes on a tap, as SaleListTest checks.
		Intent intent = new Intent(app(), screen).putExtra("address", sale.getString("address"))
				.putExtra("typeHouse", sale.getBoolean("typeHouse")).putExtra("pin", true)
				.putExtra("objectid", sale.getObjectId())
				.putExtra("signCreator", sale.getParseUser("signCreator").getObjectId())
				.putExtra("Lat", latLong.optDouble("Latitude")).putExtra("Long", latLong.optDouble("Longitude"));
		T opened = start(screen, intent);
		settle();
		return opened;
	}

	/** The rows of a class that match a REST where clause. */
	static JSONArray rows(String className, JSONObject where) throws Exception {
		String query = URLEncoder.encode(where.toString(), "UTF-8");
		// Installations and users are served at their own endpoints, not under classes/.
		String path = className.equals("_Installation") ? "installations" : "classes/" + className;
		return rest("GET", path + "?where=" + query, null).getJSONArray("results");
	}

	/** A call to the server's REST API with the master key. */
	static JSONObject rest(String method, String path, JSONObject body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
		connection.setRequestMethod(method);
		connection.setRequestProperty("X-Parse-Application-Id", app().getString(R.string.parse_app_id));
		// The master key lets the tests read and delete rows whatever their ACLs.
		connection.setRequestProperty("X-Parse-Master-Key", "yardsale-master-key");
		if (body != null) {
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
		}
		int code = connection.getResponseCode();
		// Error bodies are JSON too, so callers see fields such as code, for example 101 for a
		// deleted row.
		InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		return new JSONObject(bytes.toString(StandardCharsets.UTF_8));
	}

	static JSONObject row(String className, String objectId) throws Exception {
		return rest("GET", (className.equals("_User") ? "users/" : "classes/" + className + "/") + objectId, null);
	}
}
