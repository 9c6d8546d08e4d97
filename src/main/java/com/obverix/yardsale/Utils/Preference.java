/*
 * Thin wrapper over the private SharedPreferences file YardSalePreference, with boolean and string
 * getters and setters; every write commits synchronously.
 */
package com.obverix.yardsale.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (the warning agreement, the loaded photo URLs) in one SharedPreferences file.
 */
public class Preference {

	private static final String PREFERENCE_NAME = "YardSalePreference";
	private SharedPreferences sharedPreferences;

	private Preference(Context context) {
		sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static Preference getInstance(Context context) {
		// Each call makes a new wrapper, but all of them share the same underlying file.
		return new Preference(context);
	}

	public boolean getBolean(String key) {
		// A missing key reads as false, so an unset "agree" counts as not agreed.
		return sharedPreferences.getBoolean(key, false);
	}

	public void putBolean(String key, boolean value) {
		sharedPreferences.edit().putBoolean(key, value).commit();
	}

	public String getString(String key) {
		return sharedPreferences.getString(key, null);
	}

	public void putString(String key, String value) {
		sharedPreferences.edit().putString(key, value).commit();
	}
}
