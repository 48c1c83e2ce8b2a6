/*
 * Caches a grid row's title and four cell views, kept as the row's view tag.
 */
package com.ui.adapter;

import android.widget.TextView;

class ClassGridViewHolder {
	final ClassGridAdapter adapter;
	
	TextView title;
	TextView first;
	TextView second;
	TextView third;
	TextView fourth;

	ClassGridViewHolder(ClassGridAdapter adapter) {
		this.adapter = adapter;
	}
}
