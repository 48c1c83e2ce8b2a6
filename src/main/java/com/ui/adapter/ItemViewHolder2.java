/*
 * Holds one grid cell's container, image, name text and badge, all looked up inside that cell's
 * layout.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.widget.makeramen.RoundedImageView;

class ItemViewHolder2 {
	ItemViewHolder2(ExpandableGridAdapter adapter){
		this.owner = adapter;
	}
	
	final ExpandableGridAdapter owner;
	
	View container;
	RoundedImageView image;
	TextView title;
	TextView badge;
}
