/*
 * Click handler that only dismisses the LifeRecordActivity's dialog, whichever view was tapped.
 */
package com.renvofen.seebaby.liferecord;

import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener implements OnClickListener {
    final LifeRecordActivity activity;

    DismissClickListener(LifeRecordActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        activity.dialog.dismiss();
	}

}
