/*
 * Routes a tap in the baby-change list to one of two screens, depending on where the tapped row
 * falls against the original student's parent count. Rows at or past that count open
 * BabyParentChangeActivity to edit, with request code 101, and earlier rows open
 * BabyParentInfoActivity to view only.
 */
package com.renvofen.seebaby.enrollment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elraro.util.KBBApplication;

class BabyChangeItemClickListener implements OnItemClickListener {

	final BabyChangeActivity activity;

	BabyChangeItemClickListener(BabyChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows list the original student's parents first, then the edited student's; e.g. with 2
		// original parents, position 3 gives babyNum 1, the second edited parent.
		int babyNum = position - activity.originalStudent.getParents().size();
		if (babyNum >= 0) {
			Intent intent = new Intent(activity, BabyParentChangeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("parent", activity.editedStudent.getParents().get(babyNum));
			// The raw list position, not babyNum, is sent along, so whatever reads it back gets
			// the row index.
			bundle.putInt("position", position);
			intent.putExtras(bundle);
			KBBApplication.getInstance().setAppVisible(false);
			activity.startActivityForResult(intent, 101);
		} else {
			Intent infoIntent = new Intent(activity, BabyParentInfoActivity.class);
			Bundle infoBundle = new Bundle();
			infoBundle.putSerializable("parent", activity.originalStudent.getParents().get(position));
			infoIntent.putExtras(infoBundle);
			KBBApplication.getInstance().setAppVisible(false);
			activity.startActivity(infoIntent);
		}
	}

}
