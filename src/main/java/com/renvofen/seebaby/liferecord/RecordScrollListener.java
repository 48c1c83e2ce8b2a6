/*
 * Scroll listener that, each time the list comes to rest, collects the ids of records up to the
 * last visible position and reports the ones not yet seen. Ids come from each record's getCount
 * value. They are queued on the fragment's dataManager with the activity as TextCallback, then
 * saved to BrowseRecordCache keyed by the user and school ids from preferences.
 */
package com.renvofen.seebaby.liferecord;

import android.util.Log;
import android.widget.AbsListView;

import com.elraro.cache.BrowseRecordCache;
import com.elraro.worker.TextCallback;
import com.elraro.util.PrefsHelper;

import java.util.ArrayList;

class RecordScrollListener implements AbsListView.OnScrollListener {
	final RecordFragment fragment;
	
	RecordScrollListener(RecordFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// 停止滚动时，上报已浏览到的记录
			int lastVisiblePosition = view.getLastVisiblePosition();

			try {
				// The position is capped at the list size: e.g. last visible 7 with 5 records
				// collects records 0 to 4.
				if (lastVisiblePosition > fragment.recordList.size()) {
					lastVisiblePosition = fragment.recordList.size();
				}
				
				fragment.browseRecordIds.clear();
				for (int i = 0; i < lastVisiblePosition; i++) {
					fragment.browseRecordIds.add(fragment.recordList.get(i).getCount() + "");
				}
				
				// With a non-empty cache only unseen ids are queued, and nothing is saved when all
				// were seen; with an empty cache every collected id is queued. The full collected
				// list is what gets saved.
				if (BrowseRecordCache.getBrowseRecordIds().size() > 0) {
					ArrayList<String> unseenIds = new ArrayList<String>();
					for (String recordId : fragment.browseRecordIds) {
						if (!BrowseRecordCache.getBrowseRecordIds().contains(recordId)) {
							unseenIds.add(recordId);
						}
					}
					if (unseenIds.size() > 0) {
						fragment.dataManager.setCallback((TextCallback) fragment.getActivity());
						fragment.dataManager.enqueue(unseenIds);
						BrowseRecordCache.saveBrowseRecordIds(new PrefsHelper(null).getString("myself_userid"), new PrefsHelper(null).getString("Schoolid"), fragment.browseRecordIds);
					}
				} else {
					fragment.dataManager.setCallback((TextCallback) fragment.getActivity());
					fragment.dataManager.enqueue(fragment.browseRecordIds);
					BrowseRecordCache.saveBrowseRecordIds(new PrefsHelper(null).getString("myself_userid"), new PrefsHelper(null).getString("Schoolid"), fragment.browseRecordIds);
				}
			} catch (Exception e) {
				Log.d("1237", "e:" + e.getMessage());
			}

			break;
		}
	}
	
}
