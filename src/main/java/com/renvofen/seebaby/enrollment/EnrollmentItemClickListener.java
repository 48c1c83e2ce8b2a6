/*
 * Opens BabyParentChangeActivity for the tapped parent row of the enrollment form. It passes the
 * parent, its position and the activity's current upload URL and token, and expects a result under
 * request code 101.
 */
package com.renvofen.seebaby.enrollment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elraro.util.KBBApplication;

class EnrollmentItemClickListener implements OnItemClickListener {

	final BabyEnrollmentActivity activity;

	EnrollmentItemClickListener(BabyEnrollmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, BabyParentChangeActivity.class);
		Bundle bundle = new Bundle();
		// The position indexes babyInfo's parent list directly, so list rows must match that list
		// one to one.
		bundle.putSerializable("parent", activity.babyInfo.getParents().get(position));
		bundle.putInt("position", position);
		bundle.putString("qiniu_url", activity.qiniuUrl);
		bundle.putString("qiniu_uptoken", activity.qiniuUptoken);
		intent.putExtras(bundle);
		KBBApplication.getInstance().setAppVisible(false);
		activity.startActivityForResult(intent, 101);
	}
}
