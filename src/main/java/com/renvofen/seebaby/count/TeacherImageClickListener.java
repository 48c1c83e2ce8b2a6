/*
 * Opens the teacher's full-size photo in the image dialog. It passes the userId extra as the name
 * argument and default_header as the placeholder.
 */
package com.renvofen.seebaby.count;

import android.view.View;

import com.renvofen.seebaby.R;

class TeacherImageClickListener implements View.OnClickListener {
	
	final ReadDeailTeacherActivity activity;
	
	final String url;

	TeacherImageClickListener(ReadDeailTeacherActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		activity.showImageDialog(this.url, activity.getIntent().getStringExtra("userId"), R.drawable.default_header);
	}
	
}
