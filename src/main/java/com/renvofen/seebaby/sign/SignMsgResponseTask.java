/*
 * Applies a settings response on the UI thread, chosen by responseCode: 1091 carries the loaded
 * settings and 1092 the result of a save. Each programmatic setChecked is preceded by setting
 * activity.changed, so SignMsgCheckListener skips that flip instead of saving again.
 */
package com.renvofen.seebaby.sign;

import android.text.TextUtils;
import android.widget.Toast;

import com.elraro.entity.SelectItem;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.EntryList;

import java.util.ArrayList;
import com.renvofen.seebaby.R;

// 响应消息处理任务
class SignMsgResponseTask implements Runnable {

	final SignMsgSettingActivity activity;

	final int responseCode;
	final String message;
	final Object data;

	SignMsgResponseTask(SignMsgSettingActivity outer, int responseCode,
			String message, Object data) {
		this.activity = outer;
		this.responseCode = responseCode;
		this.message = message;
		this.data = data;
	}

	@Override
	public void run() {
		try {
			if (1091 == responseCode) {
				activity.settingsHelper.dismiss();
				// 加载
				if ("-30000".equals(message)) {
					EntryList eList = (EntryList) data;
					if ("10000".equals(eList.getStatus())) {
						final ArrayList<SelectItem> items = eList.getEntries();
						if (items != null) {
							for (SelectItem item : items) {
								if ("PM1001".equals(item.getLabel())) {
									boolean value = item.getValue() == 1;
									// Only a differing value is applied; the return below then
									// skips the empty-settings toast, back() and showErrorTips.
									if (activity.voiceSwitch.isChecked() != value) {
										activity.changed = true;
										activity.voiceSwitch.setChecked(value);
									}
									return;
								}
							}
						}
						Toast.makeText(activity, R.string.sign_msg_empty,
								Toast.LENGTH_SHORT).show();
						activity.back();
					} else if (!TextUtils.isEmpty(eList.getMessage())) {
						Toast.makeText(activity, eList.getMessage(),
								Toast.LENGTH_SHORT).show();
						activity.back();
					}
				} else {
					activity.back();
				}
				activity.showErrorTips(responseCode, message, data);
			} else if (1092 == responseCode) {
				if ("-30000".equals(message)) {
					BaseEntity eList = (BaseEntity) data;
					// A result that fails matchesSwitch for the activity's current switch is
					// ignored entirely.
					if (!activity.matchesSwitch(eList.getImageUrl())) {
						return;
					}
					if (!"10000".equals(eList.getCategory())) {
						// 失败
						if (!TextUtils.isEmpty(eList.getSubtitle())) {
							Toast.makeText(activity, eList.getSubtitle(),
									Toast.LENGTH_SHORT).show();
						}
						// A save whose category is not "10000" reverts the switch to its state
						// before the user's flip.
						activity.changed = true;
						activity.voiceSwitch
								.setChecked(!activity.voiceSwitch.isChecked());
					}
				} else {
					// Any other message also reverts the switch; a non-null data is cast to String
					// and must pass matchesSwitch first.
					if (data != null) {
						String curSwitch = (String) data;
						if (!activity.matchesSwitch(curSwitch)) {
							return;
						}
					}
					activity.changed = true;
					activity.voiceSwitch
							.setChecked(!activity.voiceSwitch.isChecked());
				}
				activity.settingsHelper.dismiss();
				activity.showErrorTips(responseCode, message, data);
			}
		} catch (Exception e) {

		}
	}

}
