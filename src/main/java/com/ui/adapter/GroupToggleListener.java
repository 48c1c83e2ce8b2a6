/*
 * Click listener on a group header badge that ticks or clears every member of the stored group
 * position through toggleGroup.
 */
package com.ui.adapter;

import android.view.View;

class GroupToggleListener implements View.OnClickListener {
	
	final ContactExpandableAdapter adapter;
	final int groupPosition;

	GroupToggleListener(ContactExpandableAdapter adapter, int groupPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
	}

	@Override
	public void onClick(View v) {
		adapter.toggleGroup(groupPosition);
	}
}
