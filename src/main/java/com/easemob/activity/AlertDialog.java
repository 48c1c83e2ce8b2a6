/*
 * Shows the "msg" text from the launching intent with a confirm button and an optional cancel
 * button. Confirm finishes with RESULT_OK and hands back the original intent; cancel only
 * finishes, so the caller sees the default RESULT_CANCELED.
 */
package com.easemob.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvofen.seebaby.R;

/**
 * 确认框（如发送失败的消息重发）：显示 "msg"，确定返回 RESULT_OK，"cancel" 为 true 时有取消按钮
 */
public class AlertDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		((TextView) findViewById(R.id.alert_dialog_body)).setText(getIntent().getStringExtra("msg"));

		Button ok = (Button) findViewById(R.id.alert_dialog_button_yes);
		ok.setText(R.string.confirm);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returning the launching intent lets the caller read back any extras it put in.
				setResult(RESULT_OK, getIntent());
				finish();
			}
		});

		Button cancel = (Button) findViewById(R.id.alert_dialog_button_cancel);
		cancel.setText(R.string.cancel);
		// The cancel button stays hidden unless the caller passes "cancel" as true, because the
		// default is false.
		cancel.setVisibility(getIntent().getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
