/*
 * Caches the views of one list_item8 row for SwitchListAdapter, including the switch and the
 * clickable row view, kept as the row view's tag.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ui.base.MyIOSSwitchButton;

/**
 * 列表条目视图对象的快捷引用。
 * 
 * 为了实现对象重用，所有视图对象都被暂时存放在这个对象中。
 */
final class SwitchViewHolder {
	final SwitchListAdapter adapter;
	ImageView icon;
	TextView title;
	TextView subtitle;
	TextView value;
	MyIOSSwitchButton toggle;
	View row;
	SwitchViewHolder(SwitchListAdapter adapter) {
		this.adapter = adapter;
	}
}
