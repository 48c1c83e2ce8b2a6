/*
 * Click handler bound to one row's title in SelectionAdapter; a tap passes that row's Banner2 to
 * the adapter's listener when one is set.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Banner2;

final class EntryClickHandler implements View.OnClickListener {

	final SelectionAdapter adapter;
	final Banner2 entry;
	
	EntryClickHandler(SelectionAdapter adapter, Banner2 entry) {
		this.adapter = adapter;
		this.entry = entry;
	}
	
	@Override
	public void onClick(View view) {
		if(adapter.listener!=null){
			adapter.listener.onClick(entry);
		}
	}
}
