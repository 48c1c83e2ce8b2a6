/*
 * Callbacks from SwitchListAdapter rows, each given the CityItem name: switch on, switch off, or
 * row tap.
 */
package com.ui.adapter;

public interface SwitchActionListener {
	
	void onEnable(String key);
	
	void onDisable(String key);
	
	void onClick(String key);
}
