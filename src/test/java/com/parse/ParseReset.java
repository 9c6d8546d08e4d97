package com.parse;

/**
 * Parse keeps its set-up in static fields, and Robolectric makes a new application for each test:
 * this lets the test application start Parse afresh.
 */
public final class ParseReset {

	public static void destroy() {
		if (Parse.isInitialized()) {
			ParseCorePlugins.getInstance().reset();
			ParsePlugins.reset();
		}
	}
}
