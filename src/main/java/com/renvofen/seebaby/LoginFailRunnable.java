/*
 * Reacts to a failed login on the UI thread. It hides progress, then for code 401 shows the
 * loading dialog and calls relogin; any other code shows a fixed message resource.
 */
package com.renvofen.seebaby;

class LoginFailRunnable implements Runnable {
	final ActivityHolder outer;
	final int code;
	LoginFailRunnable(ActivityHolder outer, int code) {
		this.outer = outer;
		this.code = code;
	}
	@Override
	public void run() {
		outer.activity.progressView.hideLoading();
		if(401 == code) {
			outer.activity.loadingDialog.showLoading(outer.activity);
			outer.activity.presenter.relogin();
		} else {
			outer.activity.showMessage(2131559170);
		}
	}
}
