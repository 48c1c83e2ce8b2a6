/*
 * Reads the installed package's versionName and the secure Android id through the given Context.
 * Nothing is cached, so each call queries the system again.
 */
package com.elraro.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * The app and device values sent with login and the update check.
 */
public class AppUtils {

	/**
	 * The manifest's versionName, e.g. "2.1.0"; "" when the package cannot be read.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * The version the server compares ("versionnum"): the versionName, as WelcomeActivity's
	 * update check sends it.
	 */
	public static String getVersionNum(Context context) {
		return getVersionName(context);
	}

	/**
	 * The device key: the Android id of this device.
	 */
	public static String getDevKey(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
