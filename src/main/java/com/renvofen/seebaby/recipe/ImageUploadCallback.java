/*
 * Receives image upload events: success stores the returned URL on the activity and saves the
 * image recipe, failure logs and posts a failure runnable to the UI thread, and cancel and
 * progress are ignored.
 */
package com.renvofen.seebaby.recipe;

import android.util.Log;

import com.elraro.util.UploadListener;

class ImageUploadCallback implements UploadListener {
	final RecipeEditActivity activity;

	ImageUploadCallback(RecipeEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled() {
	}

	@Override
	public void onProgress(double v) {
	}

	@Override
	public void onFailure(int code) {
		Log.d("1238", "图片上传失败！/(ㄒoㄒ)/~~");

		activity.runOnUiThread(new UploadFailureRunnable(this,code));
	}

	@Override
	public void onSuccess(String url) {
		activity.imageUrl = url;
		activity.saveImageRecipe();
	}
}
