package com.parse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import bolts.Task;

/**
 * Parse keeps its set-up in static fields, and Robolectric makes a new application for each test:
 * this lets the test application start Parse afresh.
 */
public final class ParseReset {

	public static void destroy() {
		// Nothing is reset before Parse has first been started.
		if (Parse.isInitialized()) {
			ParseCorePlugins.getInstance().reset();
			ParsePlugins.reset();
		}
	}

	/** True while no Parse call is running or waiting on Parse's background and network threads. */
	public static boolean isIdle() {
		return isIdle(Task.BACKGROUND_EXECUTOR) && isIdle(ParseRequest.NETWORK_EXECUTOR);
	}

	private static boolean isIdle(ExecutorService executor) {
		// Both executors must be ThreadPoolExecutors, or the cast throws. A queued task has not
		// started yet, so it counts as work just as an active one does.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
		return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
	}
}
