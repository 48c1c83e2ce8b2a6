/*
 * Handles settings-screen responses on the UI thread. Request 1008 is a version check that may
 * start an install through InstallUtil, and request 1001 logs the user out; other request codes do
 * nothing.
 */
package com.renvofen.seebaby;

import android.text.TextUtils;
import android.widget.Toast;

import com.elraro.entity.dto.Record;
import com.ui.base.util.InstallUtil;

class SettingResponseRunnable implements Runnable {
	final SettingActivity activity;
	final int requestCode;
	final String resultCode;
	final Object data;
	SettingResponseRunnable(SettingActivity activity, int requestCode, String resultCode, Object data) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}
	@Override
	public void run() {
		if (requestCode == 1008) {
			try {
				activity.versionChecker.dismiss();
				// Data is read only when the result code is "-30000".
				if ("-30000".equals(resultCode)) {
					Record record = (Record) data;

					// On category "10000" the record goes to InstallUtil together with the
					// activity's action listener. If install returns false, the install-failed
					// toast is shown.
					if ("10000".equals(record.getCategory())) {
						InstallUtil installUtil = new InstallUtil(activity);
						installUtil.setListener(activity.actionListener);
						if(!installUtil.install(record)){
							Toast.makeText(activity, R.string.setting_update_install_fail, Toast.LENGTH_SHORT).show();
						}
					} else {
						// Otherwise the record's subtitle, if any, is shown. Exceptions in this
						// branch are dropped without logging.
						if (!TextUtils.isEmpty(record.getSubtitle())) {
							Toast.makeText(activity, record.getSubtitle(), Toast.LENGTH_SHORT).show();
						}
					}
				}
			} catch (Exception e) {
			}
		} else if(requestCode == 1001) {
			activity.logoutUser();
		} 
	}
}
