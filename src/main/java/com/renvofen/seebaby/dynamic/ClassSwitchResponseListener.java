/*
 * Receives the reply to a class switch and, only for request type 1105, hands it to a
 * ClassSwitchResponseRunnable on the UI thread, where the view changes are made.
 */
package com.renvofen.seebaby.dynamic;

import com.api.request.ResponseListener;
import com.renvofen.seebaby.BaseActivity;

class ClassSwitchResponseListener implements ResponseListener {
	final ClassSwitchListener parent;
	
	ClassSwitchResponseListener(ClassSwitchListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onResponse(int nRequestType, String strErrorCode, Object response) {
		if (nRequestType == 1105) {
			try {
				// A detached fragment or a host that is not a BaseActivity throws here, and the
				// reply is then dropped in the catch.
				BaseActivity page = (BaseActivity) this.parent.fragment.getActivity();
				this.parent.fragment.getActivity().runOnUiThread(new ClassSwitchResponseRunnable(this, strErrorCode, response, 
					page, nRequestType));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
