/*
 * Updates the cache size labels on the clean screen from messages. A what of 0 shows the current
 * sizes, while 1 and 2 show zero for the pair of labels that a picture or video clear affects.
 */
package com.renvofen.seebaby;

import android.os.Handler;
import android.os.Message;

import com.elraro.util.ToastUtils;

class SettingCleanHandler extends Handler {
	final SettingCleanActivity activity;
	SettingCleanHandler(SettingCleanActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The cache label shows free plus used: sizes 3 and 2 format as 5 for the cache, 3 for
			// images and 2 for data.
			activity.cacheText.setText(activity.formatSize(activity.freeSize + activity.usedSize));
			activity.imageText.setText(activity.formatSize(activity.freeSize));
			activity.dataText.setText(activity.formatSize(activity.usedSize));
			// msg.obj must be a Boolean here; true adds the cleaning-done toast.
			if((Boolean)msg.obj) {
				ToastUtils.showToast(activity, R.string.setting_clean_done);
			}
			break;
		case 1:
			activity.cacheText.setText(R.string.setting_size_zero);
			activity.dataText.setText(R.string.setting_size_zero);
			break;
		case 2:
			activity.cacheText.setText(R.string.setting_size_zero);
			activity.imageText.setText(R.string.setting_size_zero);
			break;
		}
	}
}
