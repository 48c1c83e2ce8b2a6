/*
 * On tap, sends the bound profile's id to the callback's onRemind; it is attached only to enabled
 * remind buttons in mode 1.
 */
package com.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.elraro.entity.UserProfile;

class RemindClickListener implements OnClickListener {
	RemindClickListener(ActivityListAdapter adapter, final UserProfile item){
		this.owner = adapter;
		this.item = item;
	}
	
	final ActivityListAdapter owner;
	final UserProfile item;
	
	@Override
	public void onClick(View view) {
		if(owner.callback != null){
			owner.callback.onRemind(item.getId());
		}
	}
}
