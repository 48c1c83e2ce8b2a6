/*
 * checkRecord writes the "new_version" preference on both branches before any dialog appears, so
 * the preference reflects the last check even if the user never answers. The positive button calls
 * a fresh InstallUtil that has no listener, and the result reported here depends on what install
 * returns: onSuccess when the link could be opened, onFailure otherwise. A forced offer cannot be
 * cancelled, so its listener only ever gets onSuccess or onFailure.
 */
package com.ui.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.elraro.entity.dto.Record;
import com.elraro.util.PrefsHelper;

/**
 * Offers the version a 1008 reply names (record name = version, label = what is new, code =
 * download link, priority 1 = forced). checkRecord compares it with the installed versionName;
 * when it is newer it marks "new_version" and asks the user, and the ActionListener gets the
 * answer: onSuccess(record) after "update" (the download link is opened), onFailure(record) after
 * "later", onFinish() when the dialog is cancelled.
 */
public class AppUpdateHelper {
	private final Activity activity;
	private ActionListener actionListener;

	public AppUpdateHelper(Activity activity) {
		this.activity = activity;
	}

	public void setActionListener(ActionListener listener) {
		this.actionListener = listener;
	}

	/**
	 * @return true when the update dialog is shown (the listener decides what comes next), false
	 *         when the installed version is already as new
	 */
	public boolean checkRecord(final Record record) {
		if (!isNewer(record.getName(), installedVersion())) {
			new PrefsHelper(activity).putBoolean("new_version", false);
			return false;
		}
		new PrefsHelper(activity).putBoolean("new_version", true);
		// Priority 1 relabels the negative button as "退出" and makes the dialog uncancellable; any
		// other value leaves the update optional.
		final boolean forced = record.getPriority() == 1;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("发现新版本 " + record.getName());
		builder.setMessage(record.getLabel());
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				boolean started = new InstallUtil(activity).install(record);
				if (actionListener != null) {
					if (started) {
						actionListener.onSuccess(record);
					} else {
						actionListener.onFailure(record);
					}
				}
			}
		});
		builder.setNegativeButton(forced ? "退出" : "以后再说", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (actionListener != null) {
					actionListener.onFailure(record);
				}
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (actionListener != null) {
					actionListener.onFinish();
				}
			}
		});
		// Back and outside taps close only a non-forced dialog, and that is the only path to
		// onFinish.
		builder.setCancelable(!forced);
		builder.show();
		return true;
	}

	/**
	 * Returns an empty string when the package is not found, which isNewer reads as version 0.
	 */
	private String installedVersion() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Compares dotted versions part by part as numbers: "2.10" is newer than "2.9", "2.0" is not
	 * newer than "2.0.0". A part that is not a number counts as 0.
	 */
	static boolean isNewer(String offered, String installed) {
		// An empty offered version is never newer, so no dialog shows.
		if (TextUtils.isEmpty(offered)) {
			return false;
		}
		String[] a = offered.trim().split("\\.");
		// A null installed version counts as all zeros, so any offered version above 0 is newer.
		String[] b = installed == null ? new String[0] : installed.trim().split("\\.");
		// The shorter list is padded with 0: "1.2" against "1.2.1" compares 0 with 1 at the third
		// part and returns false.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? toInt(a[i]) : 0;
			int y = i < b.length ? toInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	private static int toInt(String part) {
		try {
			return Integer.parseInt(part.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
