/*
 * Checks, on Robolectric against a running Parse server, that the house-sale upload screen stores
 * a new sale with its photos by slot. It also checks that an owner can rename or delete a sale,
 * that a photo whose thumbnail failed is kept, that a bad pick or a failed upload is reported, and
 * that the push reaches only nearby users. Each test signs up a fresh user, drives the screens
 * through the shared helpers (click, pick, settle, follow) and then reads what the server stored
 * through its REST API. Every posting test ends in save. It asserts that the screen hands over to
 * the sale list and finishes, then fetches the one row that carries the test's unique title.
 */
package com.obverix.yardsale;

import static com.obverix.yardsale.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

/** Posting a sale with photos, editing and deleting it, and the push it sends. */
@RunWith(RobolectricTestRunner.class)
public class PostSaleTest {

	/**
	 * The sale saved by ownSale or by the photo-keeping test, read again by the wait conditions
	 * and asserts once the screen has loaded it.
	 */
	private ParseObject sale;

	/** The media store, which scans the camera's output file and knows it by its path. */
	public static class MediaStoreProvider extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Any method name is answered the same way: the arg path comes back as a file Uri under
		 * EXTRA_STREAM, and method and extras are ignored.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		/**
		 * Queries, inserts, deletes and updates find or change nothing; call is the only member
		 * that answers with data.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The upload screen for a new house sale, opened from home at the device's location. */
	private YardSaleUploadImageHouse newSaleScreen() {
		// The location is set before home starts, so the new sale is placed at latitude 40.0,
		// which the first test asserts.
		location(40.0, -75.0);
		HomeScreen home = start(HomeScreen.class);
		click(home, R.id.homeHouseBtn);
		clickInDialog(R.id.cadbtnYes);
		YardSaleUploadImageHouse upload = (YardSaleUploadImageHouse) follow(home);
		// Lets the upload screen finish loading before Edit is pressed, so the click is not lost
		// to a pending load.
		settle();
		click(upload, R.id.yardSaleEdit);
		return upload;
	}

	/**
	 * Item is the row index in the latest alert dialog's list: 0 leads to a camera capture request
	 * and 1 to a picker that pick answers. The short idle lets the resulting start request run.
	 */
	private static void chooseInPhotoDialog(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		TestSupport.idle(10);
	}

	/** Saves the sale under this title and waits for the sale list. */
	private JSONObject save(YardSaleUploadImageHouse upload, String title) throws Exception {
		((EditText) upload.findViewById(R.id.yardSaleEditTitle)).setText(title);
		click(upload, R.id.yardSaleEditSave);
		// Any started intent ends the wait; the next line then requires it to be the sale list.
		waitUntil("the sale list", () -> started(upload) != null);
		assertEquals(YardSaleListOnMapView.class.getName(), started(upload).getComponent().getClassName());
		assertTrue(upload.isFinishing());
		// newName makes each title unique, so exactly one row must match.
		JSONArray saved = rows("YSLocations", new JSONObject().put("title", title));
		assertEquals(1, saved.length());
		return saved.getJSONObject(0);
	}

	@Test
	public void aNewSaleKeepsItsPhotosFromGalleryAndCameraInSlotOrder() throws Exception {
		ParseUser me = signUp(newName("poster"));
		YardSaleUploadImageHouse upload = newSaleScreen();

		// Slot 3 is filled before slot 1, to show that photos are stored by slot and not in the
		// order they were added.
		click(upload, R.id.yardSaleUploadImage3);
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.example.camera";
		camera.activityInfo.name = "Camera";
		// A camera activity must resolve ACTION_IMAGE_CAPTURE, and the media store provider must
		// be registered, before item 0 is chosen.
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		chooseInPhotoDialog(0);
		IntentForResult shot = shadowOf(upload).getNextStartedActivityForResult();
		Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera's part is played by hand: a real PNG is written to the EXTRA_OUTPUT path, and
		// the result comes back with null data, since the picture is in that file.
		Files.copy(photo("camera").toPath(), Path.of(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(upload).receiveResult(shot.intent, Activity.RESULT_OK, null);
		settle();

		click(upload, R.id.yardSaleUploadImage1);
		chooseInPhotoDialog(1);
		pick(upload, photo("gallery"));
		settle();

		// Takes two leftover intents off the started list, so save's wait and class check see only
		// the sale list.
		shadowOf(upload).getNextStartedActivity();
		shadowOf(upload).getNextStartedActivity();
		String title = newName("photos");
		JSONObject sale = save(upload, title);
		JSONArray photos = sale.getJSONArray("sign_photos");
		// Slot n is stored as Photo_<userId>_(n-1). So slot 1 gives _0 at index 0 and slot 3 gives
		// _2 at index 1, even though slot 3 was filled first.
		assertEquals(2, photos.length());
		assertTrue(photos.getJSONObject(0).getString("name").contains("Photo_" + me.getObjectId() + "_0"));
		assertTrue(photos.getJSONObject(1).getString("name").contains("Photo_" + me.getObjectId() + "_2"));
		assertTrue(sale.getBoolean("typeHouse"));
		assertEquals(40.0, sale.getJSONObject("latLong").getDouble("Latitude"), 1e-9);
		assertEquals(me.getUsername(), sale.getString("creatorName"));
		assertEquals(me.getObjectId(), sale.getJSONObject("signCreator").getString("objectId"));
	}

	@Test
	public void aNewSaleWithoutPhotosStoresNone() throws Exception {
		signUp(newName("nophoto"));
		JSONObject sale = save(newSaleScreen(), newName("bare"));
		// With no photos the sign_photos key is absent altogether, not an empty array.
		assertFalse(sale.has("sign_photos"));
		assertTrue(sale.has("saledatetime"));
	}

	/** A new user's street sale, opened by its owner. */
	private YardSaleUploadImageHouse ownSale() throws Exception {
		signUp(newName("owner"));
		// false makes a street sale, owned by the user just signed up.
		sale = sale(newName("street"), false, 40.0, -75.0);
		YardSaleUploadImageHouse upload = openSale(YardSaleUploadImageHouse.class, sale);
		TextView title = upload.findViewById(R.id.yardSaleTextViewTitle);
		// The title view showing the stored title means the screen has loaded the row.
		waitUntil("the sale", () -> sale.getString("title").contentEquals(title.getText()));
		return upload;
	}

	@Test
	public void editingOnesOwnSaleRenamesTheSameRow() throws Exception {
		YardSaleUploadImageHouse upload = ownSale();
		click(upload, R.id.yardSaleEdit);
		String title = newName("renamed");
		// The same objectId proves that the edit updated the row instead of adding one.
		assertEquals(sale.getObjectId(), save(upload, title).getString("objectId"));
	}

	@Test
	public void deletingOnesOwnSaleRemovesTheRow() throws Exception {
		YardSaleUploadImageHouse upload = ownSale();
		click(upload, R.id.yardSaleWishList);
		waitUntil("the sale list", () -> started(upload) != null);
		assertEquals(YardSaleListOnMapView.class.getName(), started(upload).getComponent().getClassName());
		// Polls the row until the server answers with code 101, Parse's object-not-found error.
		waitUntil("the row deleted", () -> row("YSLocations", sale.getObjectId()).optInt("code") == 101);
	}

	@Test
	public void editingKeepsAPhotoWhoseThumbnailFailedToLoad() throws Exception {
		signUp(newName("owner"));
		ParseFile file = new ParseFile("kept.png", Files.readAllBytes(photo("kept").toPath()));
		file.save();
		sale = sale(newName("street"), false, 40.0, -75.0);
		// The second entry names a file that was never uploaded, so only its thumbnail fails to
		// load.
		sale.put("sign_photos", new JSONArray().put(new JSONObject().put("__type", "File").put("name", file.getName())
				.put("url", file.getUrl())).put(new JSONObject().put("__type", "File").put("name", "gone.png")
				.put("url", SERVER + "files/yardsale/gone.png")));
		sale.save();
		YardSaleUploadImageHouse upload = openSale(YardSaleUploadImageHouse.class, sale);
		// The toast names the failed slot, here the second.
		assertEquals("Image2 Loading Failed", toast());
		click(upload, R.id.yardSaleEdit);
		JSONArray photos = save(upload, newName("kept")).getJSONArray("sign_photos");
		assertEquals(2, photos.length());
		// Both entries survive the save, and the failed one keeps its place at index 1.
		assertEquals("gone.png", photos.getJSONObject(1).getString("name"));
	}

	@Test
	public void aPickThatIsNoImageOrThatFailsToUploadIsTold() throws Exception {
		signUp(newName("failing"));
		YardSaleUploadImageHouse upload = newSaleScreen();
		// As on a phone, a file that is no image decodes to no bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		File notAnImage = new File(app().getExternalFilesDir(null), "notes.txt");
		Files.writeString(notAnImage.toPath(), "not a picture");
		click(upload, R.id.yardSaleUploadImage1);
		chooseInPhotoDialog(1);
		pick(upload, notAnImage);
		assertEquals("Image Loading Failed", toast());

		// The login ends on the server, as when the session expires.
		JSONObject session = rows("_Session", new JSONObject().put("sessionToken",
				ParseUser.getCurrentUser().getSessionToken())).getJSONObject(0);
		// Deleting the session row on the server leaves the client holding a token the server no
		// longer accepts, so the next upload is refused.
		rest("DELETE", "classes/_Session/" + session.getString("objectId"), null);
		click(upload, R.id.yardSaleUploadImage2);
		chooseInPhotoDialog(1);
		pick(upload, photo("expired"));
		settle();
		assertEquals("Image Upload Failed", toast());
	}

	@Test
	public void thePushReachesUsersWithin50MilesOnly() throws Exception {
		ParseUser far = signUp(newName("far"));
		// Latitude 45.0 is 5 degrees north of the sale at 40.0, about 345 miles, well beyond 50.
		rest("PUT", "users/" + far.getObjectId(), new JSONObject().put("userLocation",
				new JSONObject().put("__type", "GeoPoint").put("latitude", 45.0).put("longitude", -75.0)));
		// The far user's installation is made directly through REST with its own device token.
		JSONObject farInstallation = rest("POST", "installations", new JSONObject().put("deviceType", "android")
				.put("installationId", UUID.randomUUID().toString()).put("deviceToken", "token-" + far.getObjectId())
				.put("user", new JSONObject().put("__type", "Pointer").put("className", "_User").put("objectId", far.getObjectId())));

		ParseUser near = signUp(newName("near"));
		location(40.0, -75.0);
		// Opening the sale list as the near user stores that user's location and links an
		// installation to the user, as SaleListTest checks.
		start(YardSaleListOnMapView.class);
		JSONObject user = new JSONObject().put("user", new JSONObject().put("__type", "Pointer")
				.put("className", "_User").put("objectId", near.getObjectId()));
		waitUntil("the installation", () -> rows("_Installation", user).length() == 1);
		waitUntil("the user location", () -> row("_User", near.getObjectId()).has("userLocation"));
		String nearInstallation = rows("_Installation", user).getJSONObject(0).getString("objectId");
		// The near installation is given a device token too, so both installations carry one.
		rest("PUT", "installations/" + nearInstallation, new JSONObject().put("deviceToken", "token-" + near.getObjectId()));

		save(newSaleScreen(), newName("pushed"));
		File log = new File("server/data/push.log");
		// The server writes push.log relative to the working directory. The wanted line holds the
		// poster's name followed by two spaces and Post.
		waitUntil("the push", () -> log.exists() && Files.readString(log.toPath()).contains(near.getUsername() + "  Post"));
		for (String line : Files.readAllLines(log.toPath())) {
			if (line.contains(near.getUsername() + "  Post")) {
				// Each matching line is one JSON object, and the ids are matched with their quotes
				// so that one id cannot match inside another.
				String targets = new JSONObject(line).getJSONArray("installations").toString();
				assertTrue(targets.contains("\"" + nearInstallation + "\""));
				assertFalse(targets.contains("\"" + farInstallation.getString("objectId") + "\""));
			}
		}
	}
}
