package com.renvofen.seebaby.enrollment;

import android.view.View;
import android.view.View.OnClickListener;

import com.renvofen.seebaby.R;

/**
 * The confirm button sends the delete request using the student's baby id and class id. The dialog
 * closes in every case.
 */
class BabyInfoSaveClickListener implements OnClickListener
{
	final BabyInfoActivity activity;

	BabyInfoSaveClickListener(BabyInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			if (v.getId() == R.id.btn_dialog_baby_modify_ok)
			{
				activity.asyncHelper.requestDeleteBaby("", activity.student.getBabyId(), activity.student.getClassId());
			}
			activity.dialog.dismiss();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
