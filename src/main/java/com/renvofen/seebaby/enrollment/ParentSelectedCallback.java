/*
 * Copies a picked relation choice into the parent being edited. Its name becomes the relation
 * name, and its value becomes both the relation value and the shown relation text.
 */
package com.renvofen.seebaby.enrollment;

import com.elraro.entity.Choice;
import com.ui.base.util.OnParentSelectedListener;

class ParentSelectedCallback implements OnParentSelectedListener
{
	final BabyParentChangeActivity activity;

	ParentSelectedCallback(BabyParentChangeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onParentSelected(Choice choice)
	{
		activity.parent.setRelationName(choice.getName());
		activity.parent.setRelationValue(choice.getValue());
		activity.relationText.setText(choice.getValue());
	}
}
