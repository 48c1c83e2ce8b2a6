/*
 * Mirrors the switch into the edited parent's toggle state as an int on every change: checked
 * stores 1 and unchecked stores 0.
 */
package com.renvofen.seebaby.enrollment;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class ParentToggleCheckedListener implements OnCheckedChangeListener
{
	final BabyParentChangeActivity activity;

	ParentToggleCheckedListener(BabyParentChangeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
			activity.parent.setToggleState(1);
		else
			activity.parent.setToggleState(0);
	}
}
