/*
 * Receives replies to the category switch request made in RecordClickListener. Only request code
 * 1199 is forwarded, to a ResponseRunnable on the owning fragment's UI thread; any other code is
 * ignored.
 */
package com.renvofen.seebaby.liferecord;

import com.api.request.ResponseListener;
import com.renvofen.seebaby.BaseActivity;

class RecordResponseCallback implements ResponseListener {
	final RecordClickListener clickListener;

	RecordResponseCallback(RecordClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onResponse(int responseCode, String code, Object data) {
		if (responseCode == 1199) {
			try {
				BaseActivity activity = (BaseActivity) this.clickListener.owner
						.getActivity();
				// getActivity() returns null once the fragment is detached; the resulting
				// exception is logged and the reply dropped.
				this.clickListener.owner.getActivity()
						.runOnUiThread(
								new ResponseRunnable(this, code, data,
										activity, responseCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
