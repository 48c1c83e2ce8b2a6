/*
 * Keeps one SignRecordAdapter row's avatar, texts, divider, group header and last-marker views so
 * recycled rows skip the lookups.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SignRecordViewHolder {

	final SignRecordAdapter adapter;

	ImageView avatar;
	TextView nameView;
	TextView timeView;
	TextView roleView;

	View divider;
	View groupHeader;
	View lastMarker;

	SignRecordViewHolder(SignRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
