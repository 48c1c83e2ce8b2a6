/*
 * Dismiss listener that clears the activity's datePicker when the picker dialog closes, so
 * datePicker is null after any dismissal.
 */
package com.renvofen.seebaby.liferecord;

import android.content.DialogInterface;

class TimeSectDismissListener implements DialogInterface.OnDismissListener {

	final RecordTimeSectActivity activity;
	
	TimeSectDismissListener(RecordTimeSectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.datePicker = null;
	}
}
