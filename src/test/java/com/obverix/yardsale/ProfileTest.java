/*
 * Checks the profile editor EditScreen, both after sign-up and from the settings page, and the
 * log-out path. The name, password and typeSetting extras choose where the screen goes after
 * saving. With typeSetting false it opens the sale list, and with true it only finishes. The
 * helpers fill the name, optionally pick a photo and press save. profilePhotoRows then finds a
 * user's ProfilePhotos rows by the image name built from the user's id.
 */
package com.obverix.yardsale;

import static com.obverix.yardsale.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obverix.yardsale.Utils.Preference;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile editor and the settings. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * Rows are keyed by imageName ProfilePicture_<userId>, and the tests expect exactly one per
	 * user.
	 */
	static JSONArray profilePhotoRows(String userId) throws Exception {
		return rows("ProfilePhotos", new JSONObject().put("imageName", "ProfilePicture_" + userId));
	}

	/** Saves a name and, when given, a photo on the edit screen. */
	static void save(EditScreen edit, String name, boolean withPhoto) throws Exception {
		((EditText) edit.findViewById(R.id.editUserName)).setText(name);
		// pick answers the picker that the photo button opened.
		if (withPhoto) {
			click(edit, R.id.editProfileImage);
			pick(edit, photo("profile"));
		}
		click(edit, R.id.editSave);
	}

	/** A new user with a profile photo saved through the edit screen, as after sign-up. */
	static ParseUser userWithProfilePhoto(String name) throws Exception {
		ParseUser user = signUp(name);
		// With typeSetting false, as after sign-up, saving starts another screen; that intent is
		// removed at the end without being opened.
		EditScreen edit = start(EditScreen.class, new Intent(app(), EditScreen.class)
				.putExtra("name", name).putExtra("password", PASSWORD).putExtra("typeSetting", false));
		save(edit, name, true);
		// The save is asynchronous, so finishing is what marks it done.
		waitUntil("the profile saved", edit::isFinishing);
		shadowOf(edit).getNextStartedActivity();
		return user;
	}

	@Test
	public void afterSignUpANewNameAndPhotoAreSavedAndTheSaleListOpens() throws Exception {
		Preference.getInstance(app()).putBolean("agree", true);
		SignUpPage signUp = start(SignUpPage.class);
		String name = newName("edit");
		((EditText) signUp.findViewById(R.id.signupUserName)).setText(name);
		((EditText) signUp.findViewById(R.id.signupUserPassword)).setText(PASSWORD);
		((EditText) signUp.findViewById(R.id.signupConfirmPassword)).setText(PASSWORD);
		click(signUp, R.id.signUpJoinHere);
		// Sign-up leads straight to the editor, prefilled with the new name.
		EditScreen edit = (EditScreen) follow(signUp);
		assertEquals(name, ((EditText) edit.findViewById(R.id.editUserName)).getText().toString());

		String renamed = name + "_new";
		save(edit, renamed, true);
		assertEquals(YardSaleListOnMapView.class, follow(edit).getClass());
		assertTrue(edit.isFinishing());
		String userId = ParseUser.getCurrentUser().getObjectId();
		assertEquals(renamed, row("_User", userId).getString("username"));
		JSONArray photos = profilePhotoRows(userId);
		assertEquals(1, photos.length());
		// The photo is stored as a Parse File value in imageFile.
		assertEquals("File", photos.getJSONObject(0).getJSONObject("imageFile").getString("__type"));
	}

	@Test
	public void aSecondPhotoReplacesTheFirstInTheSameRow() throws Exception {
		String name = newName("again");
		ParseUser user = userWithProfilePhoto(name);
		JSONObject first = profilePhotoRows(user.getObjectId()).getJSONObject(0);
		// Reopened as from settings, with an empty password.
		EditScreen edit = start(EditScreen.class, new Intent(app(), EditScreen.class)
				.putExtra("name", name).putExtra("password", "").putExtra("typeSetting", true));
		save(edit, name, true);
		waitUntil("the profile saved", edit::isFinishing);
		JSONArray photos = profilePhotoRows(user.getObjectId());
		assertEquals(1, photos.length());
		// The row keeps its objectId but gets a new file name, so a second photo replaces the file
		// in the existing row.
		assertEquals(first.getString("objectId"), photos.getJSONObject(0).getString("objectId"));
		assertNotEquals(first.getJSONObject("imageFile").getString("name"),
				photos.getJSONObject(0).getJSONObject("imageFile").getString("name"));
	}

	@Test
	public void editScreenTellsABlankNameOfflineAndAServerError() throws Exception {
		String taken = newName("taken");
		signUp(taken);
		signUp(newName("mine"));
		Intent intent = new Intent(app(), EditScreen.class)
				.putExtra("name", "x").putExtra("password", "").putExtra("typeSetting", false);
		EditScreen edit = start(EditScreen.class, intent);
		// A name of one space is refused at once, with the toast shown before any server call.
		save(edit, " ", false);
		assertEquals("Please Enter UserName", toast());

		save(edit, taken, false);
		// The server's message is shown as it comes back, and the screen neither finishes nor
		// starts another one.
		waitUntil("the server's answer", () -> "Account already exists for this username.".equals(toast()));
		assertFalse(edit.isFinishing());
		assertNull(started(edit));

		offline();
		save(edit, newName("other"), false);
		// With no active network, the check fails before any request is made.
		assertEquals("Check Your Internet Connection", toast());
	}

	@Test
	public void settingsEditTheProfileAndComeBack() throws Exception {
		String name = newName("setting");
		signUp(name);
		HomeScreen home = start(HomeScreen.class);
		click(home, R.id.homeSetting);
		SettingPage settings = (SettingPage) follow(home);
		click(settings, R.id.settingEditProfile);
		EditScreen edit = (EditScreen) follow(settings);
		assertEquals(name, ((EditText) edit.findViewById(R.id.editUserName)).getText().toString());
		// Opened from settings, the editor gets typeSetting true and the current user's name.
		assertTrue(edit.getIntent().getBooleanExtra("typeSetting", false));
		save(edit, name + "_s", false);
		waitUntil("the profile saved", edit::isFinishing);
		// On the settings path, saving only finishes the editor and starts nothing.
		assertNull(started(edit));
		assertEquals(name + "_s", row("_User", ParseUser.getCurrentUser().getObjectId()).getString("username"));
	}

	@Test
	public void logOutLeadsToLoginNowAndAtTheNextLaunch() throws Exception {
		signUp(newName("logout"));
		// With agree stored and no logged-in user, a fresh launch must land on the login page.
		Preference.getInstance(app()).putBolean("agree", true);
		SettingPage settings = start(SettingPage.class);
		click(settings, R.id.settingLogOut);
		assertEquals(LoginPage.class, follow(settings).getClass());
		assertTrue(settings.isFinishing());
		assertNull(ParseUser.getCurrentUser());
		SplashScreen splash = start(SplashScreen.class);
		// Runs the main looper two seconds ahead, so the splash screen gets to start its next
		// screen.
		idle(2000);
		Activity next = follow(splash);
		assertEquals(LoginPage.class, next.getClass());
	}
}
