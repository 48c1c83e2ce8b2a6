/*
 * Keeps one read-count tab's records and paging state; the load and response tasks append to
 * items, update the flags and notify adapter.
 */
package com.renvofen.seebaby.count;

import com.elraro.entity.FlaggedRecord;
import com.ui.adapter.ImageNameBadgeAdapter;

import java.util.ArrayList;

class ReadCountTab {
	
	final ReadCountActivity activity;
	ArrayList<FlaggedRecord> items;
    ImageNameBadgeAdapter adapter;
    boolean loaded;
	boolean noMore;
	boolean refreshing;
    int totalPages;
    int pageIndex;

    ReadCountTab(ReadCountActivity activity){
    	this.activity = activity;
    	this.items = new ArrayList<FlaggedRecord>();
    	this.adapter = new ImageNameBadgeAdapter(activity, items);
    	this.loaded = false;
    	this.noMore = false;
    	this.refreshing = false;
    	// Matches the values ReadCountResponseTask resets each tab to when the class changes.
    	this.totalPages = -1;
        this.pageIndex = 1;
    }
}
