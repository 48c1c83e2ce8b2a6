/*
 * Receives the statistics reply started by ApplyCountClickListener and, only for requestCode 1102,
 * reposts it to the activity's UI thread as an ApplyCountResponseTask; other codes are dropped.
 */
package com.renvofen.seebaby.count;

import com.api.request.ResponseListener;

class ApplyCountResponseListener implements ResponseListener {

	final ApplyCountClickListener parent;

	ApplyCountResponseListener(ApplyCountClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onResponse(int requestCode, String statusCode, Object response) {
		if (requestCode == 1102) {
			parent.activity.runOnUiThread(new ApplyCountResponseTask(this, statusCode, response, requestCode));
		}
	}
}
