/*
 * Runnable that focuses the given view, shows the soft keyboard for it, then posts a message to
 * the fragment's handler so the list can be aligned once the keyboard is up.
 */
package com.renvofen.seebaby.liferecord;

import android.os.Message;
import android.view.View;

import com.elraro.util.PhotoUtils;

class ShowKeyboardTask implements Runnable {
	final RecordFragment fragment;

	final View view;
	
	final int mode;
	final int position;
	
	ShowKeyboardTask(RecordFragment fragment, View view, int mode, int position) {
		this.fragment = fragment;
		this.view = view;
		
		this.mode = mode;
		this.position = position;
	}
	
	@Override
	public void run() {
		view.requestFocus();
		PhotoUtils.showSoftInput2(fragment.getActivity(), view);
		Message msg = new Message();
		// Mode 1 posts sectTypePhoto and any other mode posts sectTypeDefault; in both cases
		// position goes in arg1.
		if (mode == 1) {
			msg.what = RecordFragment.sectTypePhoto;
			msg.arg1 = position;
			fragment.handler.sendMessage(msg);
		} else {
			msg.what = RecordFragment.sectTypeDefault;
			msg.arg1 = position;
			fragment.handler.sendMessage(msg);
		}
	}
}
