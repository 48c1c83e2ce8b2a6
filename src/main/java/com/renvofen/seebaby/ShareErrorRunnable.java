/*
 * Turns a share error into a toast by comparing the error's simple class name with known names, so
 * the exception classes are never referenced directly. Both WeChat names give the
 * WeChat-not-installed message, the QQ name gives its own message, and any other error gives a
 * generic failure text.
 */
package com.renvofen.seebaby;

import com.elraro.util.ToastUtils;

class ShareErrorRunnable implements Runnable {
	final SchoolAboutActivity activity;
	final Throwable error;
	ShareErrorRunnable(SchoolAboutActivity activity, Throwable error) {
		this.activity = activity;
		this.error = error;
	}
	@Override
	public void run() {
		String tips = null;
		if ("WechatClientNotExistException".equals(error.getClass().getSimpleName())) {
			tips = activity.getString(R.string.share_wechat_not_installed);
		} else if ("WechatTimelineNotSupportedException".equals(error.getClass().getSimpleName())) {
			tips = activity.getString(R.string.share_wechat_not_installed);
		} else if ("QQClientNotExistException".equals(error.getClass().getSimpleName())) {
			tips = activity.getString(R.string.share_qq_not_installed);
		} else {
			tips = activity.getString(R.string.share_failed_generic);
		}
		ToastUtils.showToast(activity, tips);
	}
}
