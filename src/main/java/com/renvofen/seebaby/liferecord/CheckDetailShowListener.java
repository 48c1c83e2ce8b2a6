/*
 * Click listener that keeps an image url and title and, on click, asks the detail screen to show
 * them in its image dialog with a fixed popup icon.
 */
package com.renvofen.seebaby.liferecord;

import android.view.View;

import com.renvofen.seebaby.R;

class CheckDetailShowListener implements View.OnClickListener {
	final String url;
	final String title;
	
	final SetLifeRecordCheckDetail detail;
	
	CheckDetailShowListener(SetLifeRecordCheckDetail detail, String url, String title) {
		this.detail = detail;
		
		this.url = url;
		this.title = title;
	}
	@Override
	public void onClick(View v) {
		detail.showImageDialog(url, title, R.drawable.popup_icon_resd);
	}
}
