/*
 * Keeps the heading, section header, avatar, name, sort-order text and divider views of one
 * NoticeAdapter row, for reuse through the view tag.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.widget.makeramen.RoundedImageView;

class NoticeHolder {
	final NoticeAdapter owner;
	TextView dateView;
	View sectionHeader;
	RoundedImageView avatar;
	TextView nameView;
	TextView priceView;
	View divider;

	NoticeHolder(NoticeAdapter owner) {
		this.owner = owner;
	}
}
