/*
 * Keeps the root, icon, badge, thumbnail and title views of one GroupedListAdapter2 cell;
 * HolderPair uses these in pairs.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	final GroupedListAdapter2 owner;
	View root;
	ImageView icon;
	ImageView badge;
	ImageView thumbnail;
	TextView title;

	ViewHolder(GroupedListAdapter2 owner) {
		this.owner = owner;
	}
}
