/*
 * Click handler that GroupedListAdapter attaches to a row's list_divider view; a tap sends that
 * row's CityItem name to the adapter's SelectListener when one is set.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.CityItem;

final class GroupClickListener implements View.OnClickListener {
	
	final GroupedListAdapter adapter;
	final CityItem entry;
	
	GroupClickListener(GroupedListAdapter adapter, CityItem entry) {
		this.adapter = adapter;
		this.entry = entry;
	}
	
	@Override
	public void onClick(View view) {
		if(adapter.listener!=null){
			adapter.listener.onClick(entry.getName());
		}
	}
}
