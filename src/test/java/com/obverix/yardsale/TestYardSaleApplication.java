package com.obverix.yardsale;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.ParseReset;

import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

/**
 * The app's application class, started afresh in each test (robolectric.properties names it).
 * After each test it waits for the work that the test started, so that no answer of the server
 * arrives in a screen while the next test runs.
 */
public class TestYardSaleApplication extends YardSaleApplication implements TestLifecycleApplication {

	@Override
	public void onCreate() {
		// Parse and the image loader keep state in static fields across applications, so both are
		// cleared before super.onCreate runs.
		ParseReset.destroy();
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		super.onCreate();
	}

	@Override
	public void beforeTest(Method method) {
	}

	@Override
	public void prepareTest(Object test) {
	}

	@Override
	public void afterTest(Method method) {
		// Runs after each test method, before the next test's application is made.
		TestSupport.settle();
	}
}
