/*
 * Applies one ReadDeailTeacherActivity API response on the UI thread. Request 1099 stops the pull
 * indicator and binds the record when the status is "-30000" and the category is "10000".
 * Otherwise it toasts the subtitle. Request 1135 dismisses the loader. On success it locks the
 * apply button for 24 hours and shows the tip dialog.
 */
package com.renvofen.seebaby.count;

import android.text.TextUtils;
import android.widget.Toast;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.DateRecord;
import com.renvofen.seebaby.R;

class TeacherResponseTask implements Runnable {
	
	final ReadDeailTeacherActivity activity;

	final int request;

	final String code;

	final Object result;

	TeacherResponseTask(ReadDeailTeacherActivity activity,
			int request, String code, Object result) {
		this.activity = activity;
		this.request = request;
		this.code = code;
		this.result = result;
	}

	@Override
	public void run() {
		try {
			if (this.request == 1099) {
				// Stopped for every 1099 response, including failures.
				activity.refreshView.onRefreshComplete();

				if ("-30000".equals(this.code)) {
					// 请求成功
					DateRecord teacher = (DateRecord) this.result;

					if ("10000".equals(teacher.getCategory())) {
						activity.bindTeacherDetail(teacher);
					} else {
						if (!TextUtils.isEmpty(teacher.getSubtitle())) {
							Toast.makeText(activity, teacher.getSubtitle(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			
			} else if (this.request == 1135) {
				activity.loader.dismiss();
				if ("-30000".equals(this.code)) {
					BaseEntity entity = (BaseEntity) this.result;
					if ("10000".equals(entity.getCategory())) {
						// The button is looked up again by id, since this task holds no view
						// reference.
						activity.findViewById(R.id.readdetail_tv_apply).setEnabled(false);
						// Posts the shared enableRunnable to re-enable the button after 86,400,000
						// ms, or 24 hours from this response.
						activity.findViewById(R.id.readdetail_tv_apply).postDelayed(activity.enableRunnable, 1 * 24 * 3600 * 1000);
						activity.showTipDialog();
					} else {
						// An empty or null subtitle means nothing is shown.
						if (!TextUtils.isEmpty(entity.getSubtitle())) {
							Toast.makeText(activity, entity.getSubtitle(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
}
