/*
 * Caches a group header's views, found once in ExpandableGridAdapter.getGroupView and reused
 * whenever the header view is recycled.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder3 {
	GroupViewHolder3(ExpandableGridAdapter adapter){
		this.owner = adapter;
	}
	
	final ExpandableGridAdapter owner;
	
	TextView groupTitle;
	ImageView icon;
	TextView subtitle;
	TextView countText;
	TextView extraText;
	View divider;
}
