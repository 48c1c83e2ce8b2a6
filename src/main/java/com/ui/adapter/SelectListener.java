/*
 * Callback that receives the CityItem name of a tapped row from GroupedListAdapter.
 */
package com.ui.adapter;

public interface SelectListener {	
	void onClick(String key);
}
