/*
 * Closes BabyParentChangeActivity's dialog on any click, whichever view was pressed, and makes no
 * other change itself.
 */
package com.renvofen.seebaby.enrollment;

import android.view.View;
import android.view.View.OnClickListener;

class ParentChangeDismissClickListener implements OnClickListener
{
	final BabyParentChangeActivity activity;

	ParentChangeDismissClickListener(BabyParentChangeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.dialog.dismiss();
	}
}
