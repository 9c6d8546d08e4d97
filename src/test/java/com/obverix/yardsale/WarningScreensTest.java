/*
 * Tests for the two warning screens: each test sets the checkbox, clicks agree, and then checks
 * the stored "agree" preference and the screen that follows. The splash helper follows the started
 * activity, or returns null when none was started, for example while offline. The sign-up helper
 * passes name, password and typeSetting extras, checks that the screen finishes, and returns the
 * intent it started so that its extras can be compared.
 */
package com.obverix.yardsale;

import static com.obverix.yardsale.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.obverix.yardsale.Utils.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The warning screens store the tick as "agree" and go on. */
@RunWith(RobolectricTestRunner.class)
public class WarningScreensTest {

	/**
	 * Returns null when agreeing started nothing; otherwise it returns the activity that was
	 * opened.
	 */
	private Activity agreeAfterSplash(boolean tick) {
		WarningScreenAfterSplash warning = start(WarningScreenAfterSplash.class);
		((CheckBox) warning.findViewById(R.id.checkBoxAgree)).setChecked(tick);
		click(warning, R.id.warningAgree);
		return started(warning) == null ? null : follow(warning);
	}

	@Test
	public void tickAfterSplashIsStoredAndLeadsToLogin() {
		assertEquals(LoginPage.class, agreeAfterSplash(true).getClass());
		assertTrue(Preference.getInstance(app()).getBolean("agree"));
	}

	@Test
	public void noTickAfterSplashStoresFalseAndStillGoesOn() throws Exception {
		// "agree" is set to true first, so the test can see the untick store false; with a
		// signed-up user, the next screen is the map rather than the login.
		Preference.getInstance(app()).putBolean("agree", true);
		signUp(newName("warn"));
		assertEquals(YardSaleListOnMapView.class, agreeAfterSplash(false).getClass());
		assertFalse(Preference.getInstance(app()).getBolean("agree"));
	}

	@Test
	public void offlineAfterSplashStoresNothing() {
		// While offline, no screen is started, a toast asks for a connection, and "agree" is not
		// set to true.
		offline();
		assertNull(agreeAfterSplash(true));
		assertEquals("Please connect your internet", toast());
		assertFalse(Preference.getInstance(app()).getBolean("agree"));
	}

	private Intent agreeAfterSignUp(boolean tick) {
		Intent intent = new Intent(app(), WarningScreenAfterSignUpPage.class)
				.putExtra("name", "ann").putExtra("password", PASSWORD).putExtra("typeSetting", false);
		WarningScreenAfterSignUpPage warning = start(WarningScreenAfterSignUpPage.class, intent);
		((CheckBox) warning.findViewById(R.id.signcheckBoxAgree)).setChecked(tick);
		click(warning, R.id.signwarningAgree);
		// Agreeing must also finish the warning screen.
		assertTrue(warning.isFinishing());
		return started(warning);
	}

	@Test
	public void tickAfterSignUpGoesToTheEditScreenWithTheExtras() {
		Intent next = agreeAfterSignUp(true);
		assertTrue(Preference.getInstance(app()).getBolean("agree"));
		assertEquals(EditScreen.class.getName(), next.getComponent().getClassName());
		assertEquals("ann", next.getStringExtra("name"));
		assertEquals(PASSWORD, next.getStringExtra("password"));
		// The default value is true, so reading false proves that typeSetting was passed on rather
		// than defaulted.
		assertFalse(next.getBooleanExtra("typeSetting", true));
	}

	@Test
	public void noTickAfterSignUpStoresFalse() {
		Preference.getInstance(app()).putBolean("agree", true);
		Intent next = agreeAfterSignUp(false);
		assertFalse(Preference.getInstance(app()).getBolean("agree"));
		assertEquals(EditScreen.class.getName(), next.getComponent().getClassName());
	}
}
