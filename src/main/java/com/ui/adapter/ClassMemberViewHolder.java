/*
 * Caches a member row's avatar, name, class text and divider views, kept in the row's view tag.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ClassMemberViewHolder {
	final ClassMemberAdapter adapter;
	
	ImageView avatar;
	TextView nameText;
	TextView classText;
	View divider;
	
	ClassMemberViewHolder(ClassMemberAdapter adapter) {
		this.adapter = adapter;
	}
}
