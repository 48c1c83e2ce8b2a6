/*
 * On the confirm button, opens BabySearchActivity with the upload URL and token as plain intent
 * extras. Every button, confirm included, then closes the dialog.
 */
package com.renvofen.seebaby.enrollment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

class OpenBabySearchClickListener implements OnClickListener
{
	final BabyEnrollmentActivity activity;

	OpenBabySearchClickListener(BabyEnrollmentActivity activity)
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
				Intent intent = new Intent(activity, BabySearchActivity.class);
				intent.putExtra("qiniu_url", activity.qiniuUrl);
				intent.putExtra("qiniu_uptoken", activity.qiniuUptoken);
				
				KBBApplication.getInstance().setAppVisible(false);
				activity.startActivity(intent);
			}
			// If anything earlier in the try throws, the exception is only printed and this
			// dismiss is skipped.
			activity.dialog.dismiss();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
