/*
 * Opens the reader detail for the tapped row of the current tab, choosing the teacher detail
 * screen when the record is flagged and the plain detail screen otherwise.
 */
package com.renvofen.seebaby.count;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elraro.entity.FlaggedRecord;
import com.elraro.util.KBBApplication;

class ReadCountItemClickListener implements AdapterView.OnItemClickListener {

	final ReadCountActivity activity;

	ReadCountItemClickListener(ReadCountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// position indexes the current tab's items directly; an out-of-range index throws and
			// is caught below.
			final FlaggedRecord entry = activity.tabStates[activity.tabIndex].items.get(position);
			final Intent intent;
			if (entry.isFlag()) {
				intent = new Intent(activity, ReadDeailTeacherActivity.class);
			} else {
				intent = new Intent(activity, ReadDeailActivity.class);
			}
			intent.putExtra("msgId", activity.getIntent().getIntExtra("msgId", 0));
			// getName is passed on as the userId.
			intent.putExtra("userId", entry.getName());
			KBBApplication.getInstance().setAppVisible(false);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
