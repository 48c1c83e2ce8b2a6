/*
 * Opens BabyParentInfoActivity for a tapped row and passes the matching entry of the shown
 * student's parent list under "parent".
 */
package com.renvofen.seebaby.enrollment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elraro.util.KBBApplication;

import java.io.Serializable;

class ParentItemClickListener implements OnItemClickListener
{
	final BabyInfoActivity activity;

	ParentItemClickListener(BabyInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent(activity, BabyParentInfoActivity.class);
		Bundle bundle = new Bundle();
		// The row position indexes getParents() directly, so the list's rows must line up
		// one-to-one with that list. The entry is cast to Serializable so it can go into the
		// bundle.
		bundle.putSerializable("parent", (Serializable) activity.student.getParents().get(position));
		intent.putExtras(bundle);

		KBBApplication.getInstance().setAppVisible(false);
		activity.startActivity(intent);
	}
}
