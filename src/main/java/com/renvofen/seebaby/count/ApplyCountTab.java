/*
 * Holds one tab's list and paging state; the load and response tasks fill items, update the flags
 * and then notify adapter.
 */
package com.renvofen.seebaby.count;

import com.elraro.entity.AddressEntry;
import com.ui.adapter.ImageNameAdapter;

import java.util.ArrayList;

class ApplyCountTab {
		    	
    	final ApplyCountActivity activity;
    	ArrayList<AddressEntry> items;
	    ImageNameAdapter adapter;
	    boolean loaded;
    	boolean noMore;
    	boolean refreshing;
	    int totalPages;
	    int pageIndex;
	    
	    ApplyCountTab(ApplyCountActivity activity){
	    	this.activity = activity;
	    	this.items = new ArrayList<AddressEntry>();
	    	this.adapter = new ImageNameAdapter(activity, items);
	    	this.loaded = false;
	    	this.noMore = false;
	    	this.refreshing = false;
	    	// These are also the values ApplyCountResponseTask resets every tab to.
	    	this.totalPages = -1;
	        this.pageIndex = 1;
	    }
	}
