/*
 * On tap, passes the resized poster URL as both image address and file name, together with the
 * default-article drawable id, to the adapter's callback.
 */
package com.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import com.renvofen.seebaby.R;

class PosterClickListener implements OnClickListener {
	PosterClickListener(ActivityListAdapter adapter, final String url){
		this.owner = adapter;
		this.url = url;
	}
	
	final ActivityListAdapter owner;
	final String url;
	
	@Override
	public void onClick(View view) {
		if(owner.callback != null){
			owner.callback.onImageClick(url, url, R.drawable.icon_default_article);
		}
	}
}
