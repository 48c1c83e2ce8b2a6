/*
 * Opens SignDetailTodayActivity from the grid adapter's context on a cell tap, marking the
 * application not visible first; any exception is caught and only its stack trace printed.
 */
package com.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.sign.SignDetailTodayActivity;

class SignDetailClickListener implements View.OnClickListener {
	final ClassGridAdapter adapter;

	SignDetailClickListener(ClassGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent(adapter.getContext(), SignDetailTodayActivity.class);
			KBBApplication.getInstance().setAppVisible(false);
			adapter.getContext().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
