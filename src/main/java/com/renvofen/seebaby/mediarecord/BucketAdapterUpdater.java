/*
 * Runnable that installs a new bucket list and bucket-to-videos map on a
 * VideoBucketSelectActivity, wraps the list in a BrandListAdapter for its list view and then stops
 * the activity's mediaLoader. It changes a view, so it has to run on the UI thread.
 */
package com.renvofen.seebaby.mediarecord;

import com.ui.adapter.BrandListAdapter;

import java.util.ArrayList;
import java.util.Map;

class BucketAdapterUpdater implements Runnable {
	final VideoBucketSelectActivity activity;
	final ArrayList buckets;
	final Map bucketMap;
	
	BucketAdapterUpdater(VideoBucketSelectActivity activity, ArrayList buckets, Map bucketMap) {
		this.activity = activity;
		this.buckets = buckets;
		this.bucketMap = bucketMap;
	}
	@Override
	public void run() {
		activity.buckets = buckets;
		activity.bucketVideos = bucketMap;
		activity.adapter = new BrandListAdapter(activity, activity.buckets);
		activity.bucketListView.setAdapter(activity.adapter);
		activity.mediaLoader.stop();
	}
	
}
