/*
 * Runs the choice made in CourseEditActivity's moreDialog: camera or gallery, each started for a
 * result that CourseEditActivity receives. Only the camera needs external storage. Without a
 * mounted card it shows a toast instead and starts nothing.
 */
package com.renvofen.seebaby.course;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

import java.io.File;

/**
 * Buttons of the course image chooser. The camera writes course.jpg into the folder that
 * onActivityResult reads for request 1010; the gallery returns a content URI as request 1011.
 * Every button closes the chooser.
 */
class ImageChooserClickListener implements View.OnClickListener {
	final CourseEditActivity activity;

	ImageChooserClickListener(CourseEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Dismissed before the switch, so the dialog closes on the no-card path and for unknown
		// ids too.
		activity.moreDialog.dismiss();
		switch (v.getId()) {
		case R.id.modify_photo_list_item_camera:
			if (PhotoUtils.isSdCardMounted()) {
				// The folder is external storage, then the app_pic_uri string, then /manage.
				// mkdirs creates any missing parents and does nothing when the folder already
				// exists.
				File dir = new File(Environment.getExternalStorageDirectory() + "/"
						+ KBBApplication.getInstance().getString(R.string.app_pic_uri) + "/manage");
				dir.mkdirs();
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				// The "output" extra tells the camera where to write the full picture. That file
				// is what the 1010 result reads.
				intent.putExtra("output", Uri.fromFile(new File(dir, "course.jpg")));
				activity.startActivityForResult(intent, 1010);
			} else {
				ToastUtils.showToast(activity, R.string.txt_nocard);
			}
			break;
		case R.id.modify_photo_list_item_select:
			Intent intent = new Intent("android.intent.action.GET_CONTENT");
			// OPENABLE limits the picker to content that can be opened as a stream.
			intent.addCategory("android.intent.category.OPENABLE");
			intent.setType("image/*");
			activity.startActivityForResult(intent, 1011);
			break;
		default:
			break;
		}
	}
}
