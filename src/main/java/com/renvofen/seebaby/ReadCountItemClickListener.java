/*
 * Dismisses the more dialog and opens ReadCountActivity for the launching msgId, or 0 if that
 * extra is missing, with no type extra.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.view.View;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.count.ReadCountActivity;

class ReadCountItemClickListener implements View.OnClickListener {

	final DynamicDetailActivity activity;

	ReadCountItemClickListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.moreDialog.dismiss();
		// App visibility is turned off before the count screen starts.
		KBBApplication.getInstance().setAppVisible(false);
		Intent intent = new Intent(activity, ReadCountActivity.class);
		intent.putExtra("msgId", activity.getIntent().getIntExtra("msgId", 0));
		activity.startActivity(intent);
	}
}
