/*
 * Keeps the date, title, left and right views of one GroupedListAdapter2 header row, for reuse.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.TextView;

class HeaderHolder {
	final GroupedListAdapter2 owner;
	TextView dateView;
	View leftView;
	View rightView;
	TextView titleView;

	HeaderHolder(GroupedListAdapter2 owner) {
		this.owner = owner;
	}
}
