/*
 * Click listener for the share menu that closes the dialog and passes the captured subject, name,
 * path and kind to the share method matching the tapped row.
 */
package com.renvofen.seebaby.liferecord;

import android.view.View;

import com.renvofen.seebaby.R;

class RecordMenuListener implements View.OnClickListener {
	final RecordFragment fragment;
	
	final String subject;
	final String name;
	final String path;
	final int kind;
	
	RecordMenuListener(RecordFragment fragment, String subject, String name, String path, int kind) {
		this.fragment = fragment;
		
		this.subject = subject;
		this.name = name;
		this.path = path;
		this.kind = kind;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes before dispatch, so a tap on any other view id only closes it.
		fragment.dialog.dismiss();
		switch (v.getId()) {
		case R.id.wechat_linear:
			fragment.shareToWechat(subject, name, path, kind);
			break;
		case R.id.weixin_moments_linear:
			fragment.shareToMoments(subject, name, path, kind);
			break;
		case R.id.qq_linear:
			fragment.shareToQq(subject, name, path, kind);
			break;
		default:
			break;
		}
	}
}
