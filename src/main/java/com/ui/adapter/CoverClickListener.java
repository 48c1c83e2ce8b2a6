/*
 * On an avatar tap, sends the profile's avatar address and name to the adapter's callback, with
 * the default-avatar drawable id passed as the mode argument.
 */
package com.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.elraro.entity.UserProfile;
import com.renvofen.seebaby.R;

class CoverClickListener implements OnClickListener {
	CoverClickListener(ActivityListAdapter adapter, final UserProfile item){
		this.owner = adapter;
		this.item = item;
	}
	
	final ActivityListAdapter owner;
	final UserProfile item;
	
	@Override
	public void onClick(View view) {
		if(owner.callback != null){
			owner.callback.onImageClick(item.getAvatar(), item.getName(), R.drawable.icon_default_avatar);
		}
	}
}
