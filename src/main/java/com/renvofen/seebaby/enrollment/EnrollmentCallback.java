/*
 * Receives image upload results for BabyEnrollmentActivity. A success stores the returned key as
 * the new baby's picture, a 401 failure requests a fresh upload token through the activity's
 * submitter, and other failures show a toast.
 */
package com.renvofen.seebaby.enrollment;

import com.elraro.util.UploadListener;
import com.renvofen.seebaby.R;

class EnrollmentCallback implements UploadListener {
	final BabyEnrollmentActivity activity;

	EnrollmentCallback(BabyEnrollmentActivity activity) {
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
		// headUploaded gates the write and is reset here, so later successes do not overwrite the
		// key.
		if(activity.headUploaded){
			activity.babyInfo.setBabyPic(keyName);
			activity.headUploaded = false;
		}
	}

	@Override
	public void onFailure(int code) {
		if (401 == code) {
			activity.submitter.requestUploadToken();
		} else {
			activity.showToast(R.string.qiniu_upload_fail_tip);
		}
	}
}
