package com.dorberia.bottle.shooting.games;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stores the help-dialog flag in the app's default shared preferences. popHelp reads the flag and
 * the help dialog clears it. The preferences object is fetched on first use and kept in a static
 * field for all later calls.
 */
public class PreferenceWrapper {
	private static final String IS_SHOW_HELP = "is_show_help";

	private static SharedPreferences _preferences;

	private static void ensureInit(Context context) {
		//lazy init
		if (_preferences == null)  {
			_preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}

	public static boolean isShowHelp(Context context) {
		ensureInit(context);

		// A missing key reads as true, so help counts as enabled until enableHelp stores false.
		return _preferences.getBoolean(IS_SHOW_HELP, true);
	}

	public static void enableHelp(Context context, boolean isEnabled) {
		ensureInit(context);

		SharedPreferences.Editor editor = _preferences.edit();
		editor.putBoolean(IS_SHOW_HELP, isEnabled);
		editor.commit();
	}


}
