/*
 * Handles a server reply for BabySearchActivity on the UI thread. For type 1145 it installs the
 * returned baby list, shows it and stores it on a background thread, and otherwise falls back to
 * the data manager's cached list. Every type ends the list's refresh state.
 */
package com.renvofen.seebaby.enrollment;

import com.elraro.entity.dto.TargetList;
import com.renvofen.seebaby.R;

class SearchResponseRunnable implements Runnable {
	final BabySearchActivity activity;
	final int type;
	final String code;
	final Object body;

	SearchResponseRunnable(BabySearchActivity activity, int type, String code, Object body) {
		this.activity = activity;
		this.type = type;
		this.code = code;
		this.body = body;
	}

	@Override
	public void run() {
		switch (type) {
		case 1145:
			boolean ret = false;
			if ("-30000".equals(code)) {
				TargetList targetList = (TargetList) body;
				// Any category other than "10000" shows the no-students toast and leaves ret
				// false, so the cached list is shown.
				if (!targetList.getCategory().equals("10000")) {
					activity.showToast(R.string.tip_no_students);
				} else {
					ret = true;
					activity.babies = targetList.getTargets();
					if (activity.babies.size() >= 0) {
						activity.updateList(activity.babies, null);
						new Thread(new SaveSearchResultRunnable(this)).start();
						ret = true;
					}
				}
			} else {
				// A code other than "-30000" goes to the base handling and also falls back to the
				// cached list.
				activity.superOnResponse(type, code, body);
			}
			if (!ret) {
				activity.updateList(BabyEnrollmentActivity.getDataManager().getBabyList(), null);
			}
			activity.listView.onRefreshComplete();
			break;
		default:
			activity.listView.onRefreshComplete();
			activity.superOnResponse(type, code, body);
			break;
		}
	}

}
