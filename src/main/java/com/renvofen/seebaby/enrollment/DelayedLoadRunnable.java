/*
 * Turns the two buttons of BabyParentChangeActivity's dialog into a camera or picker launch. Both
 * paths call setAppVisible(false) just before startActivityForResult, and both share request codes
 * 1010 and 1011 with the baby head choosers.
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
 * Buttons of the guardian's head picture chooser in BabyParentChangeActivity. The camera writes
 * parent_head.jpg under PhotoUtils.getPhotoPath() (request 1010), the other button picks a picture
 * (request 1011); onActivityResult crops either. Every button closes the chooser.
 */
class DelayedLoadRunnable implements View.OnClickListener {
	final BabyParentChangeActivity activity;

	DelayedLoadRunnable(BabyParentChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closed before the switch, so an unknown id still closes it.
		activity.dialog.dismiss();
		switch (v.getId()) {
		case R.id.btn_dialog_take_photo:
			Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
			// The name parent_head.jpg keeps this picture apart from the baby_head.jpg written by
			// the baby head choosers in the same folder.
			camera.putExtra("output", Uri.fromFile(new File(PhotoUtils.getPhotoPath(), "parent_head.jpg")));
			KBBApplication.getInstance().setAppVisible(false);
			activity.startActivityForResult(camera, 1010);
			break;
		case R.id.btn_dialog_choose_from_contact:
			// A plain GET_CONTENT for any image type, with no OPENABLE category.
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
