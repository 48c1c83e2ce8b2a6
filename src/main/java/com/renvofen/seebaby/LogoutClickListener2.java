/*
 * Handles the logout confirmation dialog: only the OK button calls presenter.logout, while any
 * button closes the dialog.
 */
package com.renvofen.seebaby;

import android.view.View;

class LogoutClickListener2 implements View.OnClickListener {
	final SettingActivity activity;
	LogoutClickListener2(SettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		try {
			if(v.getId() == R.id.dg_ok) {
				activity.presenter.logout();		
			}
			activity.logoutDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
