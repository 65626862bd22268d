/*
 * Static getters and setters for string, int and boolean values. Every call opens the same private
 * preferences file through the application context held in AppContext. Writes use apply, so the
 * new value is visible to reads at once and reaches disk in the background.
 */
package com.os.soft.rad.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.os.soft.rad.context.AppContext;
import com.os.soft.rad.context.Constants;

/**
 * Reads and writes the one private preferences file named
 * {@link Constants.CommonString#SharedPreferences_Name}. Needs AppContext.appContext.
 */
public class SharedPreferencesUtils {

	private SharedPreferencesUtils() {
	}

	private static SharedPreferences preferences() {
		// Looked up on every call; Android caches SharedPreferences per file name, so repeated
		// lookups return the same loaded instance.
		return AppContext.appContext.getSharedPreferences(
				Constants.CommonString.SharedPreferences_Name, Context.MODE_PRIVATE);
	}

	public static String getPreference(String key, String def) {
		return preferences().getString(key, def);
	}

	public static int getPreference(String key, int def) {
		// Android's getInt throws ClassCastException when the key holds another type, for example
		// a string saved under the same key.
		return preferences().getInt(key, def);
	}

	public static boolean getPreference(String key, boolean def) {
		return preferences().getBoolean(key, def);
	}

	public static void savePreference(String key, String value) {
		preferences().edit().putString(key, value).apply();
	}

	public static void savePreference(String key, int value) {
		preferences().edit().putInt(key, value).apply();
	}

	public static void savePreference(String key, boolean value) {
		preferences().edit().putBoolean(key, value).apply();
	}
}
