/*
 * Settings screen for sign-in reminders with two switches: the reminder switch, whose state is
 * requested from the server, and the double-playback switch, restored from the playaudio_double
 * preference. initLayout shows a loading dialog and sends the request; replies are applied on the
 * UI thread by SignMsgResponseTask.
 */
package com.renvofen.seebaby.sign;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.ui.base.SwitchButton;
import com.ui.base.util.LoadingDialog;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

/**
 * 签到提醒
 */
public class SignMsgSettingActivity extends BaseActivity implements View.OnClickListener
{

	ApiClient			signApi;
	PrefsHelper			prefs;
	/**
	 * Loading dialog shown in initLayout while the switch state request is pending.
	 */
	LoadingDialog	settingsHelper	= new LoadingDialog();
	boolean			changed	= false;

	private void initViews()
	{
		((TextView) findViewById(R.id.label_title)).setText(R.string.sign_msg_setting_title);
		// 返回
		findViewById(R.id.ico_back).setOnClickListener(this);
		// 设置友情提示
		try
		{
			// A leader extra of true swaps in a different tip text; any failure leaves the default
			// tip.
			boolean isL = getIntent().getBooleanExtra("leader", false);
			if (isL)
				((TextView) findViewById(R.id.signtip)).setText("签到提醒关闭后，您将不能接收到家长和教师签到/签退的提醒消息");
		}
		catch (Exception e)
		{
		}
		// 签到提醒开关状态
		voiceSwitch = (SwitchButton) findViewById(R.id.mb_sign_by_teacher);
		voiceSwitch.setOnCheckedChangeListener(new SignMsgCheckListener(this));
		// 双倍播放开关状态
		doubleSwitch = (SwitchButton) findViewById(R.id.mb_sign_by_push_double);
		// Reads prefs, so initLayout must create prefs before calling initViews.
		doubleSwitch.setChecked(prefs.getBooleanOrDefault("playaudio_double", false));
		doubleSwitch.setOnCheckedChangeListener(new PlayAudioCheckListener(this));
	}

	@Override
	protected void customFinishActivity(Intent data)
	{
		finish();
	}

	@Override
	protected void initAfterLogin()
	{
	}

	SwitchButton	voiceSwitch;
	private SwitchButton	doubleSwitch;

	@Override
	protected void initLayout()
	{
		setContentView(R.layout.activity_signmsgset);
		prefs = new PrefsHelper(this);
		signApi = new ApiClient();
		signApi.setListener(this);

		initViews();

		// 开启对话框
		settingsHelper.show(this);

		signApi.requestSignSwitchState();
	}

	@Override
	public void onBackPressed()
	{
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.ico_back: // 返回
			back();
			break;
		}
	}

	@Override
	public void onResponse(final int action, final String status, final Object response)
	{
		runOnUiThread(new SignMsgResponseTask(this, action, status, response));
	}

	/**
	 * Returns true when the response is empty or when "1" agrees with the switch state; for
	 * example "1" with the switch on gives true, and "0" with the switch on gives false.
	 */
	final boolean matchesSwitch(String response)
	{
		if (TextUtils.isEmpty(response))
			return true;
		if ("1".equals(response) == voiceSwitch.isChecked())
			return true;
		return false;
	}

	@Override
	protected void userTickoff()
	{
	}

	final void back()
	{
		KBBApplication.getInstance().setAppVisible(false);
		finish();
	}
}
