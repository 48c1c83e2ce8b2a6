/*
 * Forwards only 1105 responses of a group switch request to the UI thread as a
 * GroupSwitchResultTask; other request codes are dropped.
 */
package com.renvofen.seebaby.dynamic;

import com.api.request.ResponseListener;
import com.renvofen.seebaby.BaseActivity;

class GroupSwitchResponseHandler implements ResponseListener {
	
	final GroupSelectListener groupListener;
	
	GroupSwitchResponseHandler(GroupSelectListener groupListener) {
		this.groupListener = groupListener;
	}

	@Override
	public void onResponse(int primary, String code, Object entry) {
		if (primary == 1105) {
			try {
				// A missing activity, or one that is not a BaseActivity, throws here and is only
				// logged.
				BaseActivity activity = (BaseActivity) groupListener.fragment.getActivity();
				
				groupListener.fragment.getActivity().runOnUiThread(new GroupSwitchResultTask(
						this,
						code,
						entry,
						activity,
						primary));
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
