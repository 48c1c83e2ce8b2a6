/*
 * On an arrow tap, asks the adapter's callback to delete the bound profile by id; does nothing
 * while no callback is set.
 */
package com.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.elraro.entity.UserProfile;

class DeleteClickListener implements OnClickListener {
	DeleteClickListener(ActivityListAdapter adapter, final UserProfile item){
		this.owner = adapter;
		this.item = item;
	}
	
	final ActivityListAdapter owner;
	final UserProfile item;
	
	@Override
	public void onClick(View view) {
		if(owner.callback != null){
			owner.callback.delete(item.getId());
		}
	}
}
