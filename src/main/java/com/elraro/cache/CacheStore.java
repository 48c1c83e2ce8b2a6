/*
 * Wraps one private SharedPreferences file and its editor, falling back to the application
 * instance when no Context is given. Each put commits at once and synchronously; a missing string
 * reads as "".
 */
package com.elraro.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.elraro.util.KBBApplication;

public class CacheStore {
	private SharedPreferences prefs;

	private SharedPreferences.Editor editor;

	public static int MODE = Context.MODE_PRIVATE;

	public CacheStore(Context context) {
		if (context != null) {
			prefs = context.getSharedPreferences("szyCacheData31", MODE);
			editor = prefs.edit();
		} else {
			prefs = KBBApplication.getInstance().getSharedPreferences("szyCacheData31", MODE);
			editor = prefs.edit();
		}

	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public void putInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}
}
