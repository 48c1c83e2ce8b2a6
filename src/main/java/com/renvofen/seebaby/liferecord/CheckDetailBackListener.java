/*
 * Click listener that sends the detail screen back by calling back on the SetLifeRecordCheckDetail
 * it was built with.
 */
package com.renvofen.seebaby.liferecord;

import android.view.View;

class CheckDetailBackListener implements View.OnClickListener {
	final SetLifeRecordCheckDetail detail;
	
	CheckDetailBackListener(SetLifeRecordCheckDetail detail) {
		this.detail = detail;
	}
	@Override
	public void onClick(View v) {
		detail.back();
	}
}
