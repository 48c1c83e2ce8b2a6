/*
 * Keeps the header and title views of one list_item4 row for SelectionAdapter as the row view's
 * tag.
 */
package com.ui.adapter;

import android.widget.TextView;

/**
 * 列表条目视图对象的快捷引用。
 * 
 * 为了实现对象重用，所有视图对象都被暂时存放在这个对象中。
 */
final class SelectionViewHolder {
	final SelectionAdapter adapter;
	TextView header;
	TextView title;
	SelectionViewHolder(SelectionAdapter adapter) {
		this.adapter = adapter;
	}
}
