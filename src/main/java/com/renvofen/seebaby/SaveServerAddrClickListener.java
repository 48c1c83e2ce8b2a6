/*
 * Saves the entered host, port and HTTP address to preferences, makes the HTTP address the live
 * base URL, and then closes the screen.
 */
package com.renvofen.seebaby;

import android.view.View;

import com.api.request.HttpUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;

class SaveServerAddrClickListener implements View.OnClickListener {
	final ServerAddrSetActivity activity;
	SaveServerAddrClickListener(ServerAddrSetActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		try {
			String ip = activity.masterIpInput.getText().toString();
			String port = activity.masterPortInput.getText().toString();
			PrefsHelper prefs = new PrefsHelper(activity);
			prefs.putString("master_ip", ip);
			// A port that is not a whole number, such as "80a", throws here after the host was
			// already stored. The HTTP address and base URL are then left as they were.
			prefs.putInt("master_port", Integer.parseInt(port));
			prefs.putString("http_addr", activity.httpAddrInput.getText().toString());
			HttpUtil.baseUrl = activity.httpAddrInput.getText().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These lines run outside the try, so the screen closes even when saving fails.
		KBBApplication.getInstance().setAppVisible(false);
		activity.finish();			
	}
}
