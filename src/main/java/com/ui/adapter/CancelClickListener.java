/*
 * Reports a cancel tap for one bound profile to the adapter's callback, if one is set, passing the
 * profile's name rather than its id.
 */
package com.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.elraro.entity.UserProfile;

class CancelClickListener implements OnClickListener {
	CancelClickListener(ActivityListAdapter adapter, final UserProfile item){
		this.owner = adapter;
		this.item = item;
	}
	
	final ActivityListAdapter owner;
	final UserProfile item;
	
	@Override
	public void onClick(View view) {
		if(owner.callback != null){
			owner.callback.onCancel(item.getName());
		}
	}
}
