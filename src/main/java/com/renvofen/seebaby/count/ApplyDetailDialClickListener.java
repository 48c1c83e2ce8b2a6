/*
 * Opens the phone dialer for the member's number when tapped; ACTION_DIAL only fills the number in
 * and places no call.
 */
package com.renvofen.seebaby.count;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elraro.entity.dto.StringRecord;

class ApplyDetailDialClickListener implements View.OnClickListener {

	final ApplyDeailActivity activity;
	final StringRecord member;

	ApplyDetailDialClickListener(ApplyDeailActivity activity, StringRecord member) {
		this.activity = activity;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		try {
			// getCoverUrl is used as the number; a null value yields "tel:null".
			String phone = member.getCoverUrl();
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
