/*
 * Receives replies from the ApiClient that RecordClickListener2 creates for a class switch. It
 * ignores every request code except 1199 and runs the rest as a ClassResponseRunnable on the
 * activity's UI thread.
 */
package com.renvofen.seebaby.liferecord;

import com.api.request.ResponseListener;
import com.renvofen.seebaby.BaseActivity;

class ClassResponseListener implements ResponseListener {
	final RecordClickListener2 clickListener;
	
	ClassResponseListener(RecordClickListener2 clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onResponse(final int requestCode, final String code, final Object data) {
		try {
			if (requestCode != 1199)
				return;
			// If the fragment has lost its activity, the call fails and the exception is caught
			// and printed.
			final BaseActivity activity = (BaseActivity) clickListener.fragment.getActivity();
			clickListener.fragment.getActivity().runOnUiThread(new ClassResponseRunnable(this, code, data, activity, requestCode));
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
