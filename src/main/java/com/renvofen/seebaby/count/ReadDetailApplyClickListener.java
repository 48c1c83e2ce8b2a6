/*
 * Requests the detail for the tapped entry, starting a request only while pendingTag is empty.
 */
package com.renvofen.seebaby.count;

import android.text.TextUtils;
import android.view.View;

import com.elraro.entity.TimedRecord;

class ReadDetailApplyClickListener implements View.OnClickListener {

	final ReadDeailActivity activity;
	final TimedRecord entry;

	ReadDetailApplyClickListener(ReadDeailActivity activity, TimedRecord entry) {
		this.activity = activity;
		this.entry = entry;
	}

	@Override
	public void onClick(View v) {
		// A non-empty pendingTag makes further taps do nothing.
		if (TextUtils.isEmpty(activity.pendingTag)) {
			// The thumbnail becomes the pending tag sent with the request, and the subtitle is
			// kept as teacherName.
			activity.pendingTag = entry.getThumbnail();
			activity.teacherName = entry.getSubtitle();
			activity.loader.show(activity);
			activity.presenter.requestDetail("", entry.getCount(), activity.pendingTag, 0, activity.getIntent().getStringExtra("userId"));
		}
	}
}
