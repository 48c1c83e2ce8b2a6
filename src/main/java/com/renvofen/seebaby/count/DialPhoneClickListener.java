/*
 * Opens the system dialer with the stored number filled in, without placing the call. A null or
 * empty number makes the click do nothing.
 */
package com.renvofen.seebaby.count;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

class DialPhoneClickListener implements View.OnClickListener {
	
	final Activity activity;
	
	final String phone;

	DialPhoneClickListener(Activity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		try {
			if(!TextUtils.isEmpty(this.phone)) {
				// ACTION_DIAL only fills in the number; the user still has to press call.
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + this.phone));
				activity.startActivity(intent);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
}
