package com.renvofen.seebaby.enrollment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

/**
 * Dialog handler on the enrollment screen. The confirm button opens BabyInfoActivity for the current
 * baby, and any other button reports a cancelled result under the same request code.
 */
class OpenBabyInfoClickListener implements OnClickListener
{
	final BabyEnrollmentActivity activity;

	OpenBabyInfoClickListener(BabyEnrollmentActivity activity)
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
				KBBApplication.getInstance().setAppVisible(false);
				Intent intent = new Intent(activity, BabyInfoActivity.class);
				
				Bundle bundle = new Bundle();
				bundle.putSerializable("student", activity.babyInfo);
				bundle.putString("qiniu_url", activity.qiniuUrl);
				bundle.putString("qiniu_uptoken", activity.qiniuUptoken);
				intent.putExtras(bundle);
				
				KBBApplication.getInstance().setAppVisible(false);
				// Request code 103 is the same one the else branch passes, so both paths end in
				// the same result handling.
				activity.startActivityForResult(intent, 103);
			} else
			{
				// Delivers a cancelled result straight to the activity, with null data, without
				// launching anything.
				activity.onActivityResult(103, Activity.RESULT_CANCELED, null);
			}
			activity.dialog.dismiss();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
