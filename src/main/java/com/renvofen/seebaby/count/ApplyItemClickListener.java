/*
 * Opens the applicant detail screen for the tapped list row. The row comes from the items list of
 * the activity's current tab. The screen is told whether the tap came from tab 0, and any failure,
 * such as a position beyond the list, is printed and ignored.
 */
package com.renvofen.seebaby.count;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elraro.entity.AddressEntry;
import com.elraro.util.KBBApplication;

class ApplyItemClickListener implements AdapterView.OnItemClickListener {
	
	final ApplyCountActivity activity;

	ApplyItemClickListener(ApplyCountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		try {

			// Reads tabStates and tabIndex when the tap happens, so the lookup always uses the tab
			// shown at that moment.
			AddressEntry info = this.activity.tabStates[this.activity.tabIndex].items
					.get(position);

			Intent intent = new Intent(activity, ApplyDeailActivity.class);
			// Forwards msgId from this activity's own launching intent, falling back to 0 when
			// that extra is absent.
			intent.putExtra("msgId", this.activity.getIntent()
					.getIntExtra("msgId", 0));
			intent.putExtra("userId", info.getPrimary());
			// apply is true only for tab 0; every other tab sends false.
			intent.putExtra("apply", this.activity.tabIndex == 0 ? true : false);
			intent.putExtra("babyName", info.getTertiary());
			KBBApplication.getInstance().setAppVisible(false);
			this.activity.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
}
