/*
 * Keeps one GroupedAdapter row's heading title and inner grid, for reuse through the view tag.
 */
package com.ui.adapter;

import android.widget.TextView;

import com.widget.CustomGridView;

class GroupHolder {
	final GroupedAdapter owner;
	CustomGridView grid;
	TextView title;

	GroupHolder(GroupedAdapter owner) {
		this.owner = owner;
	}
}
