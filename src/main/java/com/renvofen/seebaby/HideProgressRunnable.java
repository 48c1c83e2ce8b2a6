/*
 * Hides the loading indicator of the activity held by the given ActivityHolder.
 */
package com.renvofen.seebaby;

class HideProgressRunnable implements Runnable {
	final ActivityHolder outer;
	HideProgressRunnable(ActivityHolder outer) {
		this.outer = outer;
	}
	@Override
	public void run() {
		outer.activity.progressView.hideLoading();
	}
}
