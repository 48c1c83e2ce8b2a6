/*
 * Closes the server address screen without saving anything, first clearing the application's
 * visible flag as the save and reset paths also do.
 */
package com.renvofen.seebaby;

import android.view.View;

import com.elraro.util.KBBApplication;

class ServerAddrCancelClickListener implements View.OnClickListener {
	final ServerAddrSetActivity activity;
	ServerAddrCancelClickListener(ServerAddrSetActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		KBBApplication.getInstance().setAppVisible(false);
		activity.finish();
	}
}
