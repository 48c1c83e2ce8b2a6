/*
 * Applies server responses to the check list screen. Request 1107 loads the list and syncs the
 * select-all switch, and request 1113 reverts a select-all toggle that did not take. Each time
 * this code flips the switch it sets isSelectAll first, so SettingCheckChangeListener skips
 * sending another request.
 */
package com.renvofen.seebaby;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.ExerciseInfo;

class SettingCheckResponseRunnable implements Runnable {
	final SettingCheckActivity activity;
	final int requestCode;
	final String resultCode;
	final Object data;
	SettingCheckResponseRunnable(SettingCheckActivity activity, int requestCode, String resultCode, Object data) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}
	@Override
	public void run() {
		try {
			if (requestCode == 1107) {
				activity.checkHelper.dismiss();
				if ("-30000".equals(resultCode)) {
					ExerciseInfo taskInfo = (ExerciseInfo) data;
					if ("10000".equals(taskInfo.getCategory())) {
						// hasChanged records that a list has been shown once, so later failures
						// keep that list instead of showing the failure view.
						activity.hasChanged = true;
						boolean enabled = taskInfo.isEnabled();
						if(enabled != activity.checkSwitch.isChecked()) {
							activity.isSelectAll = true;
							activity.checkSwitch.setChecked(enabled);
						}
						activity.showList(taskInfo.getExercises());
					} else {
						// The failure view appears here only when a subtitle exists; with an empty
						// subtitle nothing on screen changes.
						if (!TextUtils.isEmpty(taskInfo.getSubtitle())) {
							Toast.makeText(activity, taskInfo.getSubtitle(), Toast.LENGTH_SHORT).show();
							if (!activity.hasChanged) {
								activity.findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
							}
						}
					}
				} else {
					if (!activity.hasChanged) {
						activity.findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
					}
				}
			} else if (requestCode == 1113) {
				if ("-30000".equals(resultCode)) {
					BaseEntity entity = (BaseEntity) data;
					// A reply for a switch other than the current one returns early, which leaves
					// the helper shown and skips the error tips.
					if (activity.matchesSwitch(entity.getImageUrl())) {
						if (!"10000".equals(entity.getCategory())) {
							if (!TextUtils.isEmpty(entity.getSubtitle())) {
								Toast.makeText(activity, entity.getSubtitle(), Toast.LENGTH_SHORT).show();
							}
							activity.isSelectAll = true;
							activity.checkSwitch.setChecked(activity.checkSwitch.isChecked() ? false : true);
						}
					} else {
						return;
					}
				} else {
					// On other result codes, data, when present, is read as a String to match
					// against the switch. Null data still reverts the switch.
					if (data != null && !activity.matchesSwitch((String) data)) {
						return;
					}
					activity.isSelectAll = true;
					activity.checkSwitch.setChecked(!activity.checkSwitch.isChecked());
				}
				activity.checkHelper.dismiss();
				activity.showErrorTips(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
