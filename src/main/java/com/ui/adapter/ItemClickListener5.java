/*
 * Reports a tap on one grid cell by passing its ArticleInfo to the adapter's listener, which is
 * read at click time; the tap is ignored while no listener is set.
 */
package com.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.elraro.entity.ArticleInfo;

class ItemClickListener5 implements OnClickListener {
	ItemClickListener5(ExpandableGridAdapter adapter, final ArticleInfo item){
		this.owner = adapter;
		this.item = item;
	}
	
	final ExpandableGridAdapter owner;
	final ArticleInfo item;
	
	@Override
	public void onClick(View view) {
		if(owner.listener != null){
			owner.listener.onChildSelected(item);
		}
	}
}
