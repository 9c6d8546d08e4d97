package com.obverix.yardsale;

import static com.obverix.yardsale.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on Robolectric as a phone would: the launcher activity of the manifest, then each
 * screen that the shown one asks for, until one waits for the user. It prints every screen with
 * the texts it shows. Run it with the README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void launch() throws Exception {
		// Grants everything the manifest requests, so no permission prompt stops the walk.
		String[] permissions = app().getPackageManager()
				.getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app()).grantPermissions(permissions);
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Activity screen = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
		show(screen);
		// Each screen is watched for 5000 ms of looper time. A new screen resets the count. The
		// real sleep lets Parse's background threads answer.
		for (int waited = 0; waited < 5000; waited += 100) {
			idle(100);
			Thread.sleep(100);
			if (started(screen) != null) {
				screen = follow(screen);
				show(screen);
				waited = 0;
			}
		}
	}

	private static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		texts(screen.getWindow().getDecorView());
	}

	private static void texts(View view) {
		// A hidden view's children are skipped too.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
