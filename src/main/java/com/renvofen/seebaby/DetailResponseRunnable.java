/*
 * Applies a server response to the check-detail screen. Request 1108 ends the pull-to-refresh and
 * fills the detail, and request 1114 settles a pending switch toggle started by
 * DetailSwitchChangeListener. Any exception, such as a failed cast of data, is caught and logged.
 */
package com.renvofen.seebaby;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.TaskInfo;

class DetailResponseRunnable implements Runnable {
	final SettingCheckDetailActivity activity;
	final int requestCode;
	final String message;
	final Object data;
	DetailResponseRunnable(SettingCheckDetailActivity activity, int requestCode, String message, Object data) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.message = message;
		this.data = data;
	}
	@Override
	public void run() {
		try {
			if (requestCode == 1108) {
				activity.refreshView.onRefreshComplete();
				if ("-30000".equals(message)) {
					TaskInfo taskInfo = (TaskInfo) data;
					if ("10000".equals(taskInfo.getCategory())) {
						activity.fillDetail(taskInfo);
					}
				}
			} else if (requestCode == 1114) {
				if ("-30000".equals(message)) {
					activity.shouldNotify = true;
					if (!"10000".equals(((BaseEntity) data).getCategory())) {
						if (activity.switchButton != null) {
							// Setting refreshFlag before flipping the switch makes the change
							// listener treat the resulting callback as a revert, so it sends no
							// new request.
							activity.refreshFlag = true;
							activity.switchButton.setChecked(activity.switchButton.isChecked() ? false : true);
						}
					}
				} else {
					if (activity.switchButton != null) {
						activity.refreshFlag = true;
						activity.switchButton.setChecked(!activity.switchButton.isChecked());
					}
				}
				// Clearing loadedFlag lets the next user toggle send a request again.
				activity.loadedFlag = false;
				activity.updateHelper.dismiss();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
