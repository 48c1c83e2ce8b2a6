/*
 * Removes the saved HTTP address and only then calls HttpUtil.initBaseUrl, so the base URL is set
 * up again without it. It then clears the app visible flag and closes the screen.
 */
package com.renvofen.seebaby;

import android.view.View;

import com.api.request.HttpUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;

class ResetServerAddrClickListener implements View.OnClickListener {
	final ServerAddrSetActivity activity;
	ResetServerAddrClickListener(ServerAddrSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any exception is swallowed, and the screen then stays open.
		try {
			PrefsHelper prefs = new PrefsHelper(null);
			prefs.remove("http_addr");
			HttpUtil.initBaseUrl();
			KBBApplication.getInstance().setAppVisible(false);
			activity.finish();		
		} catch (Exception e) {
		}
	}
}
