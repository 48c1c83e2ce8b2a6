/*
 * Caches the image, title and shop_status views of one list_item6 row for MixedListAdapter, kept
 * as the row view's tag.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表条目视图对象的快捷引用。
 * 
 * 为了实现对象重用，所有视图对象都被暂时存放在这个对象中。
 */
final class MixedViewHolder {
	final MixedListAdapter adapter;
	ImageView image;
	TextView title;
	View divider;

	MixedViewHolder(MixedListAdapter adapter) {
		this.adapter = adapter;
	}
}
