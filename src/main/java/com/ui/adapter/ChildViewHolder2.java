/*
 * Holds one grid row for ExpandableGridAdapter: four column holders created up front and filled by
 * getChildView, plus a divider shown under a group's last row.
 */
package com.ui.adapter;

import android.view.View;

class ChildViewHolder2 {
	ChildViewHolder2(ExpandableGridAdapter adapter){
		this.owner = adapter;
		this.column1 = new ItemViewHolder2(adapter);
		this.column2 = new ItemViewHolder2(adapter);
		this.column3 = new ItemViewHolder2(adapter);
		this.column4 = new ItemViewHolder2(adapter);
	}
	
	final ExpandableGridAdapter owner;
	ItemViewHolder2 column1;
	ItemViewHolder2 column2;
	ItemViewHolder2 column3;
	ItemViewHolder2 column4;
	
	View divider;
}
