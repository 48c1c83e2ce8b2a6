/*
 * Forwards a cover tap with the province field as the image address, name joined to id as the file
 * name (for example, a and 7 give a7), and the photo drawable id.
 */
package com.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.elraro.entity.UserProfile;
import com.renvofen.seebaby.R;

class DownloadClickListener implements OnClickListener {
	DownloadClickListener(ActivityListAdapter adapter, final UserProfile item){
		this.owner = adapter;
		this.item = item;
	}
	
	final ActivityListAdapter owner;
	final UserProfile item;
	
	@Override
	public void onClick(View view) {
		if(owner.callback != null){
			owner.callback.onImageClick(item.getProvince(), item.getName() + item.getId(), R.drawable.photo);
		}
	}
}
