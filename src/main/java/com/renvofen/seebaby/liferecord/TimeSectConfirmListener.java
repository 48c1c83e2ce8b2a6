/*
 * Click listener for the custom date picker dialog: confirm accepts only a date not after today,
 * stores it as customTime and selects section 2.
 */
package com.renvofen.seebaby.liferecord;

import android.view.View;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class TimeSectConfirmListener implements View.OnClickListener {

	final RecordTimeSectActivity activity;
	
	TimeSectConfirmListener(RecordTimeSectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_confirm) {
			// A date after today shows a toast and keeps the dialog open; any other button just
			// closes it.
			if (activity.datePicker.isNotAfterToday()) {
				activity.pickerDialog.dismiss();
				activity.customTime = activity.datePicker.getDateString();
				activity.onSectSelected(2);
			} else {
				ToastUtils.showToast(activity, R.string.select_customtime);
			}
		} else {
			activity.pickerDialog.dismiss();
		}
	}
}
