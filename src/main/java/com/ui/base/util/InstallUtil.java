/*
 * install reports to its optional listener and also returns the same outcome as a boolean, so
 * callers without a listener still learn the result. On success the listener hears onSuccess and
 * then onFinish; on either kind of failure it hears only onFailure.
 */
package com.ui.base.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elraro.entity.dto.Record;

/**
 * Installs the version a Record offers by opening its download link (the record's code) with
 * ACTION_VIEW, as the settings screen does, so the system downloads the package.
 */
public class InstallUtil {
	private final Activity activity;
	private ActionListener listener;

	public InstallUtil(Activity activity) {
		this.activity = activity;
	}

	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

	/**
	 * @return false when the record has no link or nothing can open it
	 */
	public boolean install(Record record) {
		String url = record.getCode();
		if (TextUtils.isEmpty(url)) {
			if (listener != null) {
				listener.onFailure(record);
			}
			return false;
		}
		// A link without a scheme, such as "www.example.com/app.apk", is taken as http.
		if (!url.contains("://")) {
			url = "http://" + url;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Asks for the viewer to run in its own task rather than on this activity's stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			if (listener != null) {
				listener.onFailure(record);
			}
			return false;
		}
		if (listener != null) {
			listener.onSuccess(record);
			listener.onFinish();
		}
		return true;
	}
}
