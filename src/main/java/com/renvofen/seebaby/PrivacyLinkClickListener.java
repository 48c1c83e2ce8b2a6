/*
 * When the first-use link is tapped, opens the privacy terms page in WebViewActivity with the
 * localized privacy_terms_title, passing false for both trailing flags.
 */
package com.renvofen.seebaby;

import android.view.View;

class PrivacyLinkClickListener implements View.OnClickListener {

	final FirstUsePagerAdapter adapter;
	final FirstUseActivity activity;

	PrivacyLinkClickListener(FirstUsePagerAdapter adapter,
			FirstUseActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	public void onClick(View v) {
		WebViewActivity.open(adapter.activity,
				"http://terms.example",
				adapter.activity.getString(R.string.privacy_terms_title),
				false, false);
	}
}
