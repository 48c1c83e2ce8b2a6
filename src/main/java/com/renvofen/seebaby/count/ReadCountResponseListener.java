/*
 * Receives the read-statistics reply started by ReadCountClickListener and reposts only
 * requestCode 1100 to the UI thread as a ReadCountResponseTask.
 */
package com.renvofen.seebaby.count;

import com.api.request.ResponseListener;

class ReadCountResponseListener implements ResponseListener {

	final ReadCountClickListener parent;

	ReadCountResponseListener(ReadCountClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onResponse(int requestCode, String statusCode, Object response) {
		if (requestCode == 1100) {
			parent.activity.runOnUiThread(new ReadCountResponseTask(this, statusCode, response, requestCode));
		}
	}
}
