/*
 * Tests that drive the sale screens for another user's sale and for the owner's own sale, against
 * the Parse server reached through the support helpers. Each test starts from the sale built in
 * the @Before method: a creator with a profile photo, a photo file saved first and then referenced
 * from the sale's sign_photos array, and a fixed UTC date. The view helper signs up a fresh
 * viewer, opens the details screen either by sale id or by creator id extras, and waits for the
 * title, so later assertions see fetched data. Sharing tests click a share button, pick a dialog
 * item by its index, and inspect the next started activity.
 */
package com.obverix.yardsale;

import static com.obverix.yardsale.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Another user's sale, a photo full screen, sharing, and help. */
@RunWith(RobolectricTestRunner.class)
public class ViewSaleTest {

	private ParseUser creator;
	private ParseObject sale;

	// A creator with a profile photo and a house sale with one photo on 5 March, 09:07.
	@Before
	public void aSaleWithAPhotoByAUserWithAProfilePhoto() throws Exception {
		// With the default zone set to UTC, a date saved as 09:07 UTC also reads 09:07 if the
		// screens format it in the default zone.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		creator = ProfileTest.userWithProfilePhoto(newName("creator"));
		// The file is saved before the sale refers to it, because the sale stores the file's name
		// and URL, and the URL is only known after the save.
		ParseFile file = new ParseFile("Photo_" + creator.getObjectId() + "_0",
				Files.readAllBytes(photo("sale").toPath()));
		file.save();
		sale = sale(newName("elm street"), true, 40.0, -75.0);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		sale.put("saledatetime", format.parse("2026-03-05 09:07"));
		// The element is Parse's JSON form of a file reference, with "__type" set to "File", so
		// the stored array holds a file and not a plain map.
		sale.put("sign_photos", new JSONArray().put(new JSONObject().put("__type", "File")
				.put("name", file.getName()).put("url", file.getUrl())));
		sale.save();
	}

	/**
	 * When pin is true, the screen is opened by sale; otherwise the intent names the creator
	 * twice, as objectid and signCreator, with typeHouse true and pin false. contentEquals
	 * compares the title's CharSequence with the sale's title, so the wait ends only once the
	 * fetched sale is on screen.
	 */
	private SecondUserDetails view(boolean pin) throws Exception {
		signUp(newName("viewer"));
		SecondUserDetails details = pin ? openSale(SecondUserDetails.class, sale) : start(SecondUserDetails.class,
				new Intent(app(), SecondUserDetails.class).putExtra("address", sale.getString("address"))
						.putExtra("typeHouse", true).putExtra("objectid", creator.getObjectId())
						.putExtra("signCreator", creator.getObjectId()).putExtra("pin", false));
		TextView title = details.findViewById(R.id.secondYardSaleTextViewTitle);
		waitUntil("the sale", () -> sale.getString("title").contentEquals(title.getText()));
		return details;
	}

	/**
	 * True only when the view holds a BitmapDrawable, meaning a decoded image; any other drawable,
	 * or null, counts as not loaded.
	 */
	private static boolean loaded(Activity screen, int id) {
		return ((ImageView) screen.findViewById(id)).getDrawable() instanceof BitmapDrawable;
	}

	@Test
	public void bySaleIdTheSaleShowsWithDatePhotoAndProfilePhotoAndAPhotoOpensFullScreen() throws Exception {
		SecondUserDetails details = view(true);
		assertEquals(sale.getString("address"), ((TextView) details.findViewById(R.id.secondYardSaleAddressText)).getText());
		assertEquals(creator.getUsername(), ((TextView) details.findViewById(R.id.secondYardSaleTitleUserName)).getText());
		// The expected text pads the day to two digits, spells out the month and uses the 24-hour
		// clock.
		assertEquals("05 March, 09:07", ((TextView) details.findViewById(R.id.secondYardSaleDateTime)).getText());
		waitUntil("the profile photo", () -> loaded(details, R.id.secondYardSaleProfileImage));
		waitUntil("the photo", () -> loaded(details, R.id.secondYardSaleUploadImage1));
		// When the screen is opened by sale id, the no-image label of the first slot is hidden as
		// INVISIBLE; the creator-id path below expects GONE instead.
		assertEquals(View.INVISIBLE, details.findViewById(R.id.secondYardSaleUploadImageNoImageAvailable1).getVisibility());
		assertFalse(loaded(details, R.id.secondYardSaleUploadImage2));

		// The second slot has no photo, so clicking it must start no activity.
		click(details, R.id.secondYardSaleUploadImage2);
		assertNull(started(details));
		click(details, R.id.secondYardSaleUploadImage1);
		ShowImage photo = (ShowImage) follow(details);
		// The full-screen screen must receive the URL of the first stored photo, which ends with
		// that file's name.
		assertTrue(photo.getIntent().getStringExtra("url").endsWith(sale.getJSONArray("sign_photos").getJSONObject(0).getString("name")));
		waitUntil("the spinner hidden", () -> photo.findViewById(R.id.loading).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, photo.findViewById(R.id.showimage_iv).getVisibility());
	}

	@Test
	public void byCreatorIdTheCreatorsSaleOfThatTypeShows() throws Exception {
		SecondUserDetails details = view(false);
		waitUntil("the photo", () -> loaded(details, R.id.secondYardSaleUploadImage1));
		assertEquals(View.GONE, details.findViewById(R.id.secondYardSaleUploadImageNoImageAvailable1).getVisibility());
	}

	@Test
	public void theOwnersScreenPadsTheDateToo() throws Exception {
		ParseUser.logIn(creator.getUsername(), PASSWORD);
		YardSaleUploadImageHouse mine = openSale(YardSaleUploadImageHouse.class, sale);
		TextView date = mine.findViewById(R.id.yardSaleDateTime);
		waitUntil("the date", () -> date.getText().length() > 0);
		assertEquals("05 March, 09:07", date.getText().toString());
		waitUntil("the profile photo", () -> loaded(mine, R.id.yardSaleProfileImage));
	}

	/** Lets the rows of the class be found, but fetched by id only when allowed. */
	private static void allowGet(String className, boolean allowed) throws Exception {
		// The class stays open to every action except get, which is granted to "*" or given an
		// empty object that grants no one.
		JSONObject everyone = new JSONObject().put("*", true);
		JSONObject permissions = new JSONObject().put("get", allowed ? everyone : new JSONObject())
				.put("protectedFields", new JSONObject().put("*", new JSONArray()));
		for (String action : new String[] { "find", "count", "create", "update", "delete", "addField" }) {
			permissions.put(action, everyone);
		}
		// The permissions are written to the class schema on the server through the REST helper.
		rest("PUT", "schemas/" + className, new JSONObject().put("classLevelPermissions", permissions));
	}

	// openSale waits for every progress dialog to close.
	@Test
	public void aProfilePhotoThatCannotBeFetchedLeavesBothSaleScreensUsable() throws Exception {
		// With get denied, fetching a profile photo by id fails; the finally block restores the
		// permission so that later tests can fetch again.
		allowGet("ProfilePhotos", false);
		try {
			openSale(YardSaleUploadImageHouse.class, sale);
			view(true);
		} finally {
			allowGet("ProfilePhotos", true);
		}
	}

	/**
	 * Returns the next started activity after a dialog item is chosen, or null when the choice
	 * started nothing.
	 */
	private static Intent share(Activity screen, int shareId, int item) {
		click(screen, shareId);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return shadowOf(screen).getNextStartedActivity();
	}

	/**
	 * Registers a resolve entry for plain-text ACTION_SEND, so the package manager reports that
	 * package as installed.
	 */
	private static void installShareTarget(String packageName) {
		ResolveInfo target = new ResolveInfo();
		target.activityInfo = new ActivityInfo();
		target.activityInfo.packageName = packageName;
		target.activityInfo.name = packageName + ".Share";
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
	}

	@Test
	public void anotherUsersSaleIsSharedByMailAndSmsAndAMissingFacebookIsTold() throws Exception {
		SecondUserDetails details = view(true);
		// The body names the signed-in viewer, not the creator.
		String body = "i found this Yard Sale by " + ParseUser.getCurrentUser().getUsername() + " at this location "
				+ sale.getString("address") + " check it out at Yard Sale Watch link";
		// Item 2 gives a mail chooser, item 3 an SMS view intent, and item 0 (Facebook, not
		// installed here) starts nothing and shows an alert.
		Intent mail = share(details, R.id.secondYardSaleShare, 2);
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
		Intent inner = mail.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(body, inner.getStringExtra(Intent.EXTRA_TEXT));
		Intent sms = share(details, R.id.secondYardSaleShare, 3);
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(body, sms.getStringExtra("sms_body"));
		assertNull(share(details, R.id.secondYardSaleShare, 0));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Facebook App not found", shadowOf(alert).getMessage());
	}

	@Test
	public void ownSaleGoesStraightToAnInstalledFacebookAndTellsOfAMissingTwitter() throws Exception {
		ParseUser.logIn(creator.getUsername(), PASSWORD);
		// The target is registered before the screen opens, and nothing is registered for Twitter,
		// so item 1 gives only a toast.
		installShareTarget("com.facebook.katana");
		YardSaleUploadImageHouse mine = openSale(YardSaleUploadImageHouse.class, sale);
		Intent facebook = share(mine, R.id.yardSaleShare, 0);
		assertEquals("com.facebook.katana", facebook.getComponent().getPackageName());
		// The owner's text puts " - " before the address, unlike the text on the other user's
		// screen.
		assertTrue(facebook.getStringExtra(Intent.EXTRA_TEXT).contains(" at this location - " + sale.getString("address")));
		assertNull(share(mine, R.id.yardSaleShare, 1));
		assertEquals("Twitter app isn't found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpMailsAScreenshotOfTheSale() throws Exception {
		SecondUserDetails details = view(true);
		// The Pictures directory is created first because the screenshot is expected at
		// Pictures/screenshot.png and must not be empty.
		new File(Environment.getExternalStorageDirectory(), "Pictures").mkdirs();
		click(details, R.id.secondYardSaleImageViewHelp);
		File screenshot = new File(Environment.getExternalStorageDirectory(), "Pictures/screenshot.png");
		assertTrue(screenshot.length() > 0);
		Intent chooser = started(details);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", mail.getType());
		assertEquals(Uri.fromFile(screenshot), mail.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
