/*
 * Click handler that SwitchListAdapter attaches to each row's list_divider view; a tap sends that
 * row's CityItem name to SwitchActionListener.onClick when a listener is set.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.CityItem;

final class SwitchClickListener implements View.OnClickListener {
	
    final SwitchListAdapter adapter;
    final CityItem entry;
    
    SwitchClickListener(SwitchListAdapter adapter, CityItem entry) {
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
