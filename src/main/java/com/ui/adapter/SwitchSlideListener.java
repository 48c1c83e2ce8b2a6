/*
 * Bridges the switch of one SwitchListAdapter row to its SwitchActionListener. Switching on calls
 * onEnable and switching off calls onDisable, each with the row's CityItem name; nothing happens
 * when no listener is set.
 */
package com.ui.adapter;

import com.elraro.entity.CityItem;
import com.ui.base.NotifyListener;

final class SwitchSlideListener implements NotifyListener {
	
	final SwitchListAdapter adapter;
	final CityItem entry;
	
	SwitchSlideListener(SwitchListAdapter adapter, CityItem entry) {
		this.adapter = adapter;
		this.entry = entry;
	}

	@Override
	public void onSwitchOn() {
		if (adapter.listener != null) {
			adapter.listener.onEnable(entry.getName());
		}
	}

	@Override
	public void onSwitchOff() {
		if (adapter.listener != null) {
			adapter.listener.onDisable(entry.getName());
		}
	}
	
}
