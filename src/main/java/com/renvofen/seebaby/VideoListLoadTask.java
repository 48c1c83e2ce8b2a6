/*
 * Runnable that applies a list load to VideoListActivity. For request 1064 it first ends the
 * pull-to-refresh. A "-30000" result marks the activity as loaded, and status "10000" stores the
 * groups and meta, updates the background images and binds the list. Other statuses with a message
 * show it as a toast. Any other result code only updates the empty-gallery view.
 */
package com.renvofen.seebaby;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elraro.entity.dto.ItemsWithMeta;

/**
 * Applies a list-load result; only requestCode 1064 is handled, and any exception, including a
 * failed cast of the response, is dropped.
 */
class VideoListLoadTask implements Runnable
{
    final VideoListActivity activity;
    final int requestCode;
    final String resultCode;
    final Object response;
    
    VideoListLoadTask(VideoListActivity activity, int requestCode, String resultCode, Object response) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.response = response;
    }
    
    public void run() {
        try {
            if(this.requestCode == 1064) {
                this.activity.listView.onRefreshComplete();
                if("-30000".equals(this.resultCode)) {
                    // loaded is set before the status check, so the empty view computed further
                    // down for a "-30000" reply is always GONE.
                    this.activity.loaded = true;
                    ItemsWithMeta itemsWithMeta = (ItemsWithMeta)this.response;
                    if("10000".equals(itemsWithMeta.getStatusCode())) {
	                    this.activity.groups = itemsWithMeta.getItems();
	                    this.activity.backgroundInfo = itemsWithMeta.getMeta();
	                    this.activity.updateBackgroundImages(itemsWithMeta.getMeta());
	                    // activity.groups keeps the unfiltered list; only the filtered, sorted copy
	                    // reaches the list view.
	                    this.activity.setupListView(this.activity.filterAndSort(itemsWithMeta.getItems()), itemsWithMeta.getMeta());
                    } else if(!TextUtils.isEmpty(itemsWithMeta.getMessage())) {
                        this.activity.findViewById(R.id.empty_gallery).setVisibility(
                                this.activity.loaded ? View.GONE : View.VISIBLE);
                        Toast.makeText(this.activity, itemsWithMeta.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                	// loaded here is whatever earlier loads left, so a failed refresh after a good
                	// load does not show the empty view.
                	this.activity.findViewById(R.id.empty_gallery).setVisibility(
                            this.activity.loaded ? View.GONE : View.VISIBLE);
                }
            }
        } catch(Exception e) {
        }
    }
}
