/*
 * Holds the views of one list_item10 row. GroupedListAdapter.getView finds them once and keeps
 * this holder as the row view's tag, so recycled rows skip findViewById.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 快捷引用。
 * 
 * 为了实现对象重用，所有视图对象都被暂时存放在这个对象中。
 */
final class GroupViewHolder {
	final GroupedListAdapter adapter;
	ImageView icon;
	TextView header;
	TextView title;
	TextView subtitle;
	View divider;
	GroupViewHolder(GroupedListAdapter adapter) {
		this.adapter = adapter;
	}
}
