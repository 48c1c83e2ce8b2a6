package com.renvofen.seebaby;

import android.content.Intent;
import android.view.View;

import com.elraro.util.KBBApplication;

class LoginClickListener implements View.OnClickListener {

	final FirstUsePagerAdapter adapter;
	final FirstUseActivity activity;

	LoginClickListener(FirstUsePagerAdapter adapter,
			FirstUseActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	public void onClick(View v) {
		// Does nothing until agreed. First use is marked done before login starts in a new task,
		// and this screen then finishes.
		if (adapter.activity.agreed) {
			adapter.activity.markFirstUseDone();
			KBBApplication.getInstance().setAppVisible(false);
			Intent intent = new Intent(adapter.activity, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			adapter.activity.startActivity(intent);
			adapter.activity.finish();
		}
	}
}
