/*
 * Applies the detail reply for requestCode 1103 on the UI thread: the refresh is always completed,
 * then the record is shown or its subtitle toasted.
 */
package com.renvofen.seebaby.count;

import android.text.TextUtils;
import android.widget.Toast;

import com.elraro.entity.dto.StringRecord;

class ApplyDetailLoadTask implements Runnable {

	final ApplyDeailActivity activity;
	final int requestCode;
	final String statusCode;
	final Object data;

	ApplyDetailLoadTask(ApplyDeailActivity activity, int requestCode, String statusCode, Object data) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.statusCode = statusCode;
		this.data = data;
	}

	@Override
	public void run() {
		try {
			if (requestCode == 1103) {
				activity.refreshableView.onRefreshComplete();
				// Other statuses leave the screen as it was, apart from the stopped refresh.
				if ("-30000".equals(statusCode)) {
					StringRecord record = (StringRecord) data;
					if ("10000".equals(record.getCategory())) {
						activity.showDetail(record);
					} else {
						// Categories other than "10000" toast the subtitle only when it is
						// non-empty.
						if (!TextUtils.isEmpty(record.getSubtitle())) {
							Toast.makeText(activity, record.getSubtitle(), Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
