/*
 * Keeps one SelectableItemAdapter row's check area, image, text, mark and background views so
 * recycled rows skip the lookups.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SelectableItemViewHolder {

	final SelectableItemAdapter adapter;

	View checkArea;
	ImageView image;
	TextView textView;
	View markView;
	View background;

	SelectableItemViewHolder(SelectableItemAdapter adapter) {
		this.adapter = adapter;
	}
}
