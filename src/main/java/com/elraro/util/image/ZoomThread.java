/*
 * Background looper thread whose ZoomHandler becomes the owner's handler for compression messages.
 */
package com.elraro.util.image;

import android.os.Looper;

class ZoomThread extends Thread {

	final PicZoomManager owner;

	ZoomThread(PicZoomManager manager) {
		owner = manager;
	}

	@Override
	public void run() {
		Looper.prepare();
		owner.handler = new ZoomHandler(this);
		Looper.loop();
		super.run();
	}
}
