/*
 * When the read-detail tip dialog closes, for example by hand, this removes the pending message
 * 666 from ReadDeailActivity's handler, so that a leftover message cannot later close whichever
 * dialog the field holds.
 */
package com.renvofen.seebaby.count;

import android.content.DialogInterface;

class ReadDetailDismissListener implements DialogInterface.OnDismissListener {
	
	final ReadDeailActivity activity;

	ReadDetailDismissListener(ReadDeailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		this.activity.handler.removeMessages(666);
	}
	
}
