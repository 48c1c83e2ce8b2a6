/*
 * Accepts clicks on its view and does nothing with them.
 */
package com.renvofen.seebaby;

import android.view.View;

class ServerAddrNoopClickListener implements View.OnClickListener {
	final ServerAddrSetActivity activity;
	ServerAddrNoopClickListener(ServerAddrSetActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
	}
}
