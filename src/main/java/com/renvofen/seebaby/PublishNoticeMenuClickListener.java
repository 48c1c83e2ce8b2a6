/*
 * Dismisses the more dialog and starts PublishNoticeActivity, copying five extras from the intent
 * that opened the detail screen.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.view.View;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.publish.PublishNoticeActivity;

class PublishNoticeMenuClickListener implements View.OnClickListener {

	final DynamicDetailActivity activity;

	PublishNoticeMenuClickListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.moreDialog.dismiss();
		Intent intent = new Intent(activity, PublishNoticeActivity.class);
		// leader falls back to false when the launching intent lacks it.
		intent.putExtra("leader", activity.getIntent().getBooleanExtra("leader", false));
		intent.putExtra("qiniu_url", activity.getIntent().getStringExtra("qiniu_url"));
		intent.putExtra("qiniu_uptoken",
				activity.getIntent().getStringExtra("qiniu_uptoken"));
		// msgType and msgId are renamed to msgtype and msgid, and absent values become -1 and 0.
		intent.putExtra("msgtype", activity.getIntent().getIntExtra("msgType", -1));
		intent.putExtra("msgid", activity.getIntent().getIntExtra("msgId", 0));
		KBBApplication.getInstance().setAppVisible(false);
		activity.startActivity(intent);
	}
}
