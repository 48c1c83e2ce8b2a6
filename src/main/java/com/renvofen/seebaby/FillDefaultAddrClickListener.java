/*
 * Fills the three server address inputs with fixed default values for host, port and HTTP base
 * address; nothing is stored until the save listener runs.
 */
package com.renvofen.seebaby;

import android.view.View;

class FillDefaultAddrClickListener implements View.OnClickListener {
	final ServerAddrSetActivity activity;
	FillDefaultAddrClickListener(ServerAddrSetActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.masterIpInput.setText("192.168.1.189");
		activity.masterPortInput.setText("8006");
		activity.httpAddrInput.setText("http://192.168.1.175:4080/ZTHServer");
	}
}
