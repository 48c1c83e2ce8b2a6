/*
 * Reports an upload failure on the UI thread: code 401 goes to the presenter's unauthorized
 * handling, and any other code shows a generic failure toast.
 */
package com.renvofen.seebaby.recipe;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class UploadFailureRunnable implements Runnable {
	final ImageUploadCallback owner;
	final int errorCode;

	UploadFailureRunnable(ImageUploadCallback owner, int errorCode) {
		this.owner = owner;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		if (401 == errorCode) owner.activity.recipePresenter.handleUnauthorized();
		else
			ToastUtils.showToast(owner.activity, R.string.str_failed);
	}
}
