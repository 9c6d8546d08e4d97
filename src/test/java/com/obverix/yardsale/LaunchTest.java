/*
 * Robolectric tests of SplashScreen's routing, which depends on the stored agree flag, on whether
 * a Parse user is logged in, and on the connection.
 */
package com.obverix.yardsale;

import static com.obverix.yardsale.TestSupport.*;
import static org.junit.Assert.*;

import com.obverix.yardsale.Utils.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The splash screen routes after its 2 s. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private Class<?> routeAfterSplash() {
		SplashScreen splash = start(SplashScreen.class);
		// Nothing may start before the delay. After idling 2000 ms, the started screen, if any, is
		// followed and its class returned; null is returned when none started.
		assertNull(started(splash));
		idle(2000);
		return started(splash) == null ? null : follow(splash).getClass();
	}

	@Test
	public void firstLaunchShowsTheWarning() {
		assertEquals(WarningScreenAfterSplash.class, routeAfterSplash());
	}

	@Test
	public void agreedAndLoggedOutGoesToLogin() {
		Preference.getInstance(app()).putBolean("agree", true);
		assertEquals(LoginPage.class, routeAfterSplash());
	}

	@Test
	public void agreedAndLoggedInGoesToTheSaleList() throws Exception {
		Preference.getInstance(app()).putBolean("agree", true);
		// The user made by signUp stays logged in, which routes past the login.
		signUp(newName("launch"));
		assertEquals(YardSaleListOnMapView.class, routeAfterSplash());
	}

	@Test
	public void offlineStaysWithAToast() {
		offline();
		assertNull(routeAfterSplash());
		assertEquals("Please connect your internet", toast());
	}
}
