/*
 * Launcher splash that waits two seconds and then routes the user. Offline, it only shows a toast
 * and stays. Online, without a stored agreement it opens the warning screen; otherwise it opens
 * the map when a Parse user is logged in, or the login page if not. Each forward route finishes
 * the splash, so back does not return to it.
 */
package com.obverix.yardsale;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.obverix.yardsale.Utils.CommanMethod;
import com.obverix.yardsale.Utils.Preference;
import com.parse.ParseUser;

public class SplashScreen extends Activity {

	// Splash Screen timer
	private static int SPLASH_TIME_OUT = 2000;
	private Preference preference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		preference = Preference.getInstance(this);
		// Read once at creation, so a change made during the delay is not seen.
		final boolean warningAgree = preference.getBolean("agree");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// After the delay go to the map if logged in, else to Login,
		// or to the warning screen if it was not agreed to
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				boolean isIntenet = CommanMethod.isOnline(getApplicationContext());
				if (isIntenet) {
					if (warningAgree == true) {
						ParseUser currentUser = ParseUser.getCurrentUser();
						if (currentUser != null) {
							Intent in = new Intent(SplashScreen.this, YardSaleListOnMapView.class);
							startActivity(in);
							finish();
						} else {
							Intent in = new Intent(SplashScreen.this,LoginPage.class);
							// Starting From Splash To Login Activity
							startActivity(in);
							finish();
						}

					} else {
						Intent in = new Intent(SplashScreen.this,WarningScreenAfterSplash.class);
						startActivity(in);
						finish();
					}
				} else {
					// The Handler was made on the main thread, so this already runs there and the
					// toast is shown at once.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(getApplicationContext(),
									"Please connect your internet",Toast.LENGTH_SHORT).show();
						}
					});

				}
			}

		}, SPLASH_TIME_OUT);

	}

}
