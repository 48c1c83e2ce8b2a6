/*
 * Closes the more dialog and opens ReadCountActivity for the current msgId, defaulting to 0, with
 * no type extra passed.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.view.View;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.count.ReadCountActivity;

class ReadCountClickListener2 implements View.OnClickListener {

	final DynamicDetailActivity activity;

	ReadCountClickListener2(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.moreDialog.dismiss();
		// App visibility is cleared before the intent is built and started.
		KBBApplication.getInstance().setAppVisible(false);
		Intent intent = new Intent(activity, ReadCountActivity.class);
		intent.putExtra("msgId", activity.getIntent().getIntExtra("msgId", 0));
		activity.startActivity(intent);
	}
}
