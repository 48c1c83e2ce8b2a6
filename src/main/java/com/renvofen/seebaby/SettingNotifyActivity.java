/*
 * Binds three switches to application-wide notification flags (notify, sound and vibration) on
 * KBBApplication. Each switch starts from the stored value, and each change is written back at
 * once, so there is no separate save step.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.elraro.util.KBBApplication;
import com.ui.base.SwitchButton;
import com.ui.base.SwitchButton.OnCheckedChangeListener;

public class SettingNotifyActivity extends BaseActivity implements OnClickListener{

	
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_settings_notify);
		initViews();
	}

	@Override
	protected void initAfterLogin() {
	}
	
	private void initViews(){
		((TextView) findViewById(R.id.titlebar_title)).setText(R.string.settings_notification_label);
		findViewById(R.id.btn_back).setOnClickListener(this);
		SwitchButton switchButton;
		switchButton = (SwitchButton) findViewById(R.id.switch_button_voice);
		switchButton.setChecked(KBBApplication.getInstance().isNotifyEnabled());
		switchButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(boolean isChecked) {
				KBBApplication.getInstance().setNotifyEnabled(isChecked);
			}
		});
		
		switchButton = (SwitchButton) findViewById(R.id.switch_button_sound);
		switchButton.setChecked(KBBApplication.getInstance().isSoundEnabled());
		switchButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(boolean isChecked) {
				KBBApplication.getInstance().setSoundEnabled(isChecked);
			}
		});
		
		// The LED switch id reads and writes the vibration flag.
		switchButton = (SwitchButton) findViewById(R.id.switch_button_led);
		switchButton.setChecked(KBBApplication.getInstance().isVibrationEnabled());
		switchButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(boolean isChecked) {
				KBBApplication.getInstance().setVibrationEnabled(isChecked);		
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Mirrors onBackPressed so that both ways of leaving call setAppVisible(false) before
			// the screen closes.
			KBBApplication.getInstance().setAppVisible(false);
			finish();
			break;
		}
	}
	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}
	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}

	@Override
	protected void userTickoff() {

	}

}
