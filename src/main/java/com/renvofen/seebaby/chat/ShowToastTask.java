/*
 * Runnable that shows the live_animatetext toast through the activity held by a
 * SendMessageCallback.
 */
package com.renvofen.seebaby.chat;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class ShowToastTask implements Runnable {

	final SendMessageCallback host;

	ShowToastTask(SendMessageCallback host) {
		this.host = host;
	}

	@Override
	public void run() {
		ToastUtils.showToast(host.activity, R.string.live_animatetext);
	}

}
