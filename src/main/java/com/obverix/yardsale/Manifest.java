/*
 * Holds the app's custom permission names as string constants for code that needs them.
 */
package com.obverix.yardsale;

public final class Manifest {
	public static final class permission {
		public static final String MAPS_RECEIVE = "com.obverix.yardsale.permission.MAPS_RECEIVE";
		public static final String C2D_MESSAGE = "com.obverix.yardsale.permission.C2D_MESSAGE";
	}
}
