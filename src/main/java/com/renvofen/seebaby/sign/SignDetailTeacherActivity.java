/*
 * Shows a detail screen whose title comes from the title intent extra. The back key and the cancel
 * button both mark the app not visible before leaving. The base-class hooks for finish requests,
 * login and tick-off are left empty.
 */
package com.renvofen.seebaby.sign;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

public class SignDetailTeacherActivity extends BaseActivity implements View.OnClickListener {
	
	public void onBackPressed() {
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}
	
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.single_cancel:
				KBBApplication.getInstance().setAppVisible(false);
				finish();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike the other sign screens, a finish request from the base class is ignored here.
	 */
	@Override
	protected void customFinishActivity(Intent intent) {
	}
	
	@Override
	protected void initAfterLogin() {
	}
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.sign_detail_teacher_activitylayout);
		
		findViewById(R.id.single_cancel).setOnClickListener(this);
		
		((TextView)findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
	}
	
	@Override
	protected void userTickoff() {
	}
}
