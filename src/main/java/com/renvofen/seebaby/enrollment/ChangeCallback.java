/*
 * Receives image upload results for BabyChangeActivity. A success stores the returned key as the
 * edited student's picture, a 401 failure requests a new upload token through the activity's
 * presenter, and any other failure shows a toast.
 */
package com.renvofen.seebaby.enrollment;

import com.elraro.util.UploadListener;
import com.renvofen.seebaby.R;

class ChangeCallback implements UploadListener {
	final BabyChangeActivity activity;

	ChangeCallback(BabyChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(double progress) {
	}

	@Override
	public void onCancelled() {
	}

	@Override
	public void onSuccess(String keyName) {
		// The modified flag gates the write and is cleared here, so only the first success after a
		// change stores a key.
		if(activity.modified){
			activity.editedStudent.setBabyPic(keyName);
			activity.modified = false;
		}
	}

	@Override
	public void onFailure(int code) {
		if (401 == code) {
			activity.presenter.requestUploadToken();
		} else {
			activity.showToast(R.string.qiniu_upload_fail_tip);
		}
	}
}
