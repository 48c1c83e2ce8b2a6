/*
 * Closes the more dialog and opens PublishNoticeActivity for the current message, copying five
 * extras from the detail screen's launching intent.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.view.View;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.publish.PublishNoticeActivity;

class PublishNoticeClickListener implements View.OnClickListener {

	final DynamicDetailActivity activity;

	PublishNoticeClickListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.moreDialog.dismiss();
		Intent intent = new Intent(activity, PublishNoticeActivity.class);
		// leader defaults to false when it is absent.
		intent.putExtra("leader", activity.getIntent().getBooleanExtra("leader", false));
		intent.putExtra("qiniu_url", activity.getIntent().getStringExtra("qiniu_url"));
		intent.putExtra("qiniu_uptoken",
				activity.getIntent().getStringExtra("qiniu_uptoken"));
		// msgType and msgId are forwarded under the lowercase keys msgtype and msgid, defaulting
		// to -1 and 0 when absent.
		intent.putExtra("msgtype", activity.getIntent().getIntExtra("msgType", -1));
		intent.putExtra("msgid", activity.getIntent().getIntExtra("msgId", 0));
		KBBApplication.getInstance().setAppVisible(false);
		activity.startActivity(intent);
	}
}
