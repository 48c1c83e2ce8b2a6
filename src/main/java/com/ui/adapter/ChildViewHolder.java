/*
 * Holds the image and text views of one child row, stored in the row's tag so recycling skips
 * lookups.
 */
package com.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 缓存组，孩子节点的内容
 */
class ChildViewHolder {

	final DateGroupAdapter outer;

	ChildViewHolder(DateGroupAdapter dateGroupAdapter) {
		this.outer = dateGroupAdapter;
	}

	ImageView image;
	TextView title, date;
	TextView count;

}
