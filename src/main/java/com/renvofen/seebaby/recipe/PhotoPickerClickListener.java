/*
 * Handles the camera and album buttons of the photo popup. Either button first dismisses the
 * popup. With no imagePath, the camera button launches the system camera and the album button
 * launches the content picker, both for a result. Otherwise they open the activity's food image
 * screen in mode 1 or 2.
 */
package com.renvofen.seebaby.recipe;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elraro.util.PhotoUtils;
import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

import java.io.File;

class PhotoPickerClickListener implements View.OnClickListener {
	final RecipeEditActivity activity;
	final String imagePath;
	final String imageName;

	PhotoPickerClickListener(RecipeEditActivity activity, String imagePath, String imageName) {
		this.activity = activity;
		this.imagePath = imagePath;
		this.imageName = imageName;
	}

	@Override
	public void onClick(View v) {
		activity.popupDialog.dismiss();
		switch (v.getId()) {
		case R.id.btn_camera:
			// The camera path needs mounted external storage; without it a toast is shown and
			// nothing is started.
			if (PhotoUtils.isSdCardMounted())
				if (null == imagePath) {
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					String app_path = PhotoUtils.ensureAppDirectory("/manage/");
					// The camera writes its picture to recipe.jpg in the app directory instead of
					// returning it in the result.
					intent.putExtra("output", Uri.fromFile(new File(app_path, "recipe.jpg")));
					activity.startActivityForResult(intent, 1010);
				} else
					activity.startFoodImagesActivity(1, imagePath, imageName);
			else
				ToastUtils.showToast(activity, R.string.txt_nocard);
			break;
		case R.id.btn_album:
			if (null == imagePath) {
				Intent intent = new Intent("android.intent.action.GET_CONTENT");
				intent.addCategory("android.intent.category.OPENABLE");
				intent.setType("image/*");
				intent.putExtra("return-data", true);
				activity.startActivityForResult(intent, 1011);
			} else
				activity.startFoodImagesActivity(2, imagePath, imageName);
			break;
		}
	}
}
