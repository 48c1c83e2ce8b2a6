/*
 * Turns the two buttons of BabyEnrollmentActivity's dialog into a camera or picker launch. Both
 * paths call setAppVisible(false) just before startActivityForResult. Both use the same request
 * codes and file as AvatarChooserClickListener.
 */
package com.renvofen.seebaby.enrollment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.renvofen.seebaby.R;

import java.io.File;

/**
 * Buttons of the head picture chooser. The camera writes baby_head.jpg under
 * PhotoUtils.getPhotoPath() (request 1010), the gallery returns a picture URI (request 1011);
 * onActivityResult crops either. Every button closes the chooser.
 */
class HeadImageClickListener implements View.OnClickListener {
	final BabyEnrollmentActivity activity;

	HeadImageClickListener(BabyEnrollmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closed before the switch, so an unknown id still closes it.
		activity.dialog.dismiss();
		switch (v.getId()) {
		case R.id.iv_carema:
			Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
			// Same folder and name as AvatarChooserClickListener, so the two screens write the
			// same file.
			camera.putExtra("output", Uri.fromFile(new File(PhotoUtils.getPhotoPath(), "baby_head.jpg")));
			KBBApplication.getInstance().setAppVisible(false);
			activity.startActivityForResult(camera, 1010);
			break;
		case R.id.iv_photo:
			Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
			gallery.setType("image/*");
			KBBApplication.getInstance().setAppVisible(false);
			activity.startActivityForResult(gallery, 1011);
			break;
		default:
			break;
		}
	}
}
