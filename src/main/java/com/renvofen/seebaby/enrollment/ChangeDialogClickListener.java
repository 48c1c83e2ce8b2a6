/*
 * Applies the choice made in BabyChangeActivity's shared picker dialog. In select mode the picker
 * chose a grade entry from the static parentOptions list; otherwise it chose a class within the
 * currently selected grade. Every click, right button or not, ends by dismissing the dialog.
 */
package com.renvofen.seebaby.enrollment;

import android.view.View;
import android.view.View.OnClickListener;

import com.renvofen.seebaby.R;

class ChangeDialogClickListener implements OnClickListener {
	final BabyChangeActivity activity;
	final boolean isSelectMode;

	ChangeDialogClickListener(BabyChangeActivity activity, boolean isSelectMode) {
		this.activity = activity;
		this.isSelectMode = isSelectMode;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_right) {
			if (isSelectMode) {
				// Picking the same grade again changes nothing, so the class chosen earlier is
				// kept.
				if (activity.selectedIndex != activity.parentPicker.getSelectedIndex()) {
					activity.selectedIndex = activity.parentPicker.getSelectedIndex();
					activity.addressText.setText(BabyChangeActivity.parentOptions.get(activity.selectedIndex).getGradeName());
					// A new grade defaults the class to its first entry, or, when the grade has no
					// classes, clears the class id and name and shows the default prompt.
					activity.schoolText.setText("");
					activity.editedStudent.setGradeId(BabyChangeActivity.parentOptions.get(activity.selectedIndex).getGradeId());
					activity.editedStudent.setGradeName(BabyChangeActivity.parentOptions.get(activity.selectedIndex).getGradeName());
					if (BabyChangeActivity.parentOptions.get(activity.selectedIndex).getClassList().size() == 0) {
						activity.schoolText.setText(R.string.default_select_class);
						activity.editedStudent.setClassId(null);
						activity.editedStudent.setClassName(null);
					} else {
						// Class entries are Banner2 objects whose linkUrl serves as the class name
						// and imageUrl as the class id.
						activity.schoolText.setText(BabyChangeActivity.parentOptions.get(activity.selectedIndex).getClassList().get(0).getLinkUrl());
						activity.editedStudent.setClassId(BabyChangeActivity.parentOptions.get(activity.selectedIndex).getClassList().get(0).getImageUrl());
						activity.editedStudent.setClassName(BabyChangeActivity.parentOptions.get(activity.selectedIndex).getClassList().get(0).getLinkUrl());
					}
				}
			} else {
				// Indexes the selected grade's classes by the picker's selected position, so
				// selectedIndex must already point at a grade in parentOptions.
				activity.schoolText.setText(BabyChangeActivity.parentOptions.get(activity.selectedIndex).getClassList().get(activity.parentPicker.getSelectedPosition()).getLinkUrl());
				activity.editedStudent.setClassId(BabyChangeActivity.parentOptions.get(activity.selectedIndex).getClassList().get(activity.parentPicker.getSelectedPosition()).getImageUrl());
				activity.editedStudent.setClassName(BabyChangeActivity.parentOptions.get(activity.selectedIndex).getClassList().get(activity.parentPicker.getSelectedPosition()).getLinkUrl());
			}
		}
		activity.dialog.dismiss();
	}
}
