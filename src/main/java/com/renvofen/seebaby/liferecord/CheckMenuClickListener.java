/*
 * Click handler for the check menu dialog, which first dismisses the activity's dialog. For
 * answer_check it marks the app not visible and opens SetLifeRecrodCheck. For answer_ranking it
 * calls share on otherFragment only when that is not null. Any other id only closes the dialog.
 */
package com.renvofen.seebaby.liferecord;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

/**
 * 弹框点击监听
 * 
 */
class CheckMenuClickListener implements OnClickListener {
    final LifeRecordActivity activity;

    CheckMenuClickListener(LifeRecordActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        activity.dialog.dismiss();
		
		switch (v.getId()) {
		case R.id.answer_check:
            KBBApplication.getInstance().setAppVisible(false);
            activity.startActivity(new Intent(activity, SetLifeRecrodCheck.class));
			break;
		case R.id.answer_ranking:
            if (activity.otherFragment != null) {
                activity.otherFragment.share();
			} 
			break;

		default:
			break;
		}
	}

}
