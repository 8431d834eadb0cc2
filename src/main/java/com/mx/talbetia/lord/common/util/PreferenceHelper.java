/*
 * Holds one static instance over the private "shop" preferences. open must run first, since
 * getMyPreference returns null until then, and each call to open replaces the instance.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's shared preferences, opened with the app's context before their first use. */
public class PreferenceHelper {
	private static PreferenceHelper myPreference;
	private final SharedPreferences setting;

	private PreferenceHelper(Context context) {
		setting = context.getSharedPreferences("shop", Context.MODE_PRIVATE);
	}

	public static void open(Context context) {
		// The application context is kept, not the activity that was passed in.
		myPreference = new PreferenceHelper(context.getApplicationContext());
	}

	public static PreferenceHelper getMyPreference() {
		return myPreference;
	}

	public SharedPreferences getSetting() {
		return setting;
	}

	public SharedPreferences.Editor getEditor() {
		return setting.edit();
	}
}
