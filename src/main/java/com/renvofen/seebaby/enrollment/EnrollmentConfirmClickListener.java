package com.renvofen.seebaby.enrollment;

import android.view.View;
import android.view.View.OnClickListener;

import com.renvofen.seebaby.R;

/**
 * The confirm button leaves the enrollment screen. Every button, that one included, then dismisses
 * the dialog.
 */
class EnrollmentConfirmClickListener implements OnClickListener
{
	final BabyEnrollmentActivity activity;

	EnrollmentConfirmClickListener(BabyEnrollmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			if (v.getId() == R.id.tv_button1)
			{
				activity.exitActivity();
			} 
			activity.dialog.dismiss();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
