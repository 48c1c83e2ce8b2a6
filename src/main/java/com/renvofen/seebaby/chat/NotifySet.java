/*
 * Settings screen with one switch. The switch starts from the application's getZqFlag value, and
 * NotifySlideListener handles changes to it. Both the back button and the system back key mark the
 * app as not visible before the screen closes.
 */
package com.renvofen.seebaby.chat;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elraro.util.KBBApplication;
import com.ui.base.MyIOSSwitchButton;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

public class NotifySet extends BaseActivity implements View.OnClickListener {

	@Override
	protected void initLayout() {
		setContentView(R.layout.notifyset);
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title))
				.setText(R.string.notifyset_title);

		MyIOSSwitchButton zqSwitch = (MyIOSSwitchButton) findViewById(R.id.zhiqiu_switch);

		// The switch shows the stored flag on every open, not a default.
		zqSwitch.setState(KBBApplication.getInstance().getZqFlag());

		zqSwitch.setSlideListener(new NotifySlideListener(this));
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	protected void userTickoff() {
	}

	@Override
	protected void initAfterLogin() {
	}

	@Override
	public void onClick(View v) {
		try {
			int id = v.getId();
			// Clicks from any other view are ignored.
			if (id == R.id.back) {
				KBBApplication.getInstance().setAppVisible(false);
				finish();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}

}
