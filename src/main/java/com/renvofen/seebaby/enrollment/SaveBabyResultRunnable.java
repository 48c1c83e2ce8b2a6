/*
 * Applies a finished request to BabyInfoActivity's fields, swapping its shown student and
 * enrolledBaby and the shared data manager's records. Only status "-30000" with category "10000"
 * takes the main path. For that path, 1142 reads the response as a TargetHolder and 1144 reads it
 * as a BaseEntity.
 */
package com.renvofen.seebaby.enrollment;

import android.app.Activity;
import android.content.Intent;

import com.elraro.entity.Baby;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.TargetHolder;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

/**
 * Dispatches a finished request by its request code. 1142 refreshes the baby details, 1144 handles
 * deletion, and any other code goes to the generic handler.
 */
class SaveBabyResultRunnable implements Runnable
{
	final BabyInfoActivity activity;
	final int requestCode;
	final String status;
	final Object response;

	SaveBabyResultRunnable(BabyInfoActivity activity, int requestCode, String status, Object response)
	{
		this.activity = activity;
		this.requestCode = requestCode;
		this.status = status;
		this.response = response;
	}

	public void run()
	{
		switch (requestCode)
		{
		default:
			activity.showErrorTips(requestCode, status, response);
			break;

		case 1142:
		{
			// Stopped before any branching, so every 1142 outcome ends the refresh indicator.
			activity.refreshView.onRefreshComplete();
			if ("-30000".equals(status))
			{
				TargetHolder holder = (TargetHolder) response;
				if ("10000".equals(holder.getCategory()))
				{
					Baby baby = holder.getBaby();
					if (baby != null)
					{
						// A null enrolledBaby means no local record was found, so the fetched baby
						// is added rather than updated. A placeholder Baby(0) then makes the field
						// non-null.
						if (activity.enrolledBaby == null)
						{
							activity.enrolledBaby = new Baby(0);
							BabyEnrollmentActivity.getDataManager().addBaby("", baby);
						} else
						{
							BabyEnrollmentActivity.getDataManager().updateBaby(baby);
						}
						// The previous student's class and grade names are carried onto the
						// fetched baby, which then becomes the shown student.
						baby.setClassName(activity.student.getClassName());
						baby.setGradeName(activity.student.getGradeName());

						activity.student = baby;
					}
					// Runs even when the holder carried no baby, redrawing the current student.
					activity.initViews();
					return;
				}

				// For any other category, the code falls back to the stored copy found by baby id,
				// or to a placeholder Baby(0) if none exists. Error tips follow in either case.
				activity.enrolledBaby = BabyEnrollmentActivity.getDataManager().findBaby(activity.student.getBabyId());
				if (activity.enrolledBaby != null)
				{
					activity.enrolledBaby.setClassName(activity.student.getClassName());
					activity.enrolledBaby.setGradeName(activity.student.getGradeName());

					activity.student = activity.enrolledBaby;
					activity.initViews();
				} else
				{
					activity.enrolledBaby = new Baby(0);
				}
				activity.showErrorTips(requestCode, status, response);
				return;
			}

			// Same fallback as above for any status other than "-30000".
			activity.enrolledBaby = BabyEnrollmentActivity.getDataManager().findBaby(activity.student.getBabyId());
			if (activity.enrolledBaby != null)
			{
				activity.enrolledBaby.setClassName(activity.student.getClassName());
				activity.enrolledBaby.setGradeName(activity.student.getGradeName());
				activity.student = activity.enrolledBaby;
				activity.initViews();
			} else
			{
				activity.enrolledBaby = new Baby(0);
			}
			activity.showErrorTips(requestCode, status, response);
			break;
		}

		case 1144:
			activity.refreshView.onRefreshComplete();
			if ("-30000".equals(status))
			{
				BaseEntity baseEntity = (BaseEntity) response;
				if ("10000".equals(baseEntity.getCategory()))
				{
					activity.showToastById(R.string.baby_delete_success);
					KBBApplication.getInstance().setAppVisible(false);
					// The local record of the shown baby is deleted, and the incoming "position"
					// extra (-1 when absent) is passed back with RESULT_OK.
					BabyEnrollmentActivity.getDataManager().deleteBaby(activity.student.getBabyId());

					Intent i = new Intent();
					i.putExtra("position", activity.getIntent().getIntExtra("position", -1));
					activity.setResult(Activity.RESULT_OK, i);
					activity.closeActivity();
					return;
				}
				// A matching status with another category shows the response's subtitle as a toast
				// and also shows the generic error tips.
				activity.showToast(baseEntity.getSubtitle());
				activity.showErrorTips(requestCode, status, response);
			} else
			{
				activity.showErrorTips(requestCode, status, response);
			} 
			break;
		}
	}
}
