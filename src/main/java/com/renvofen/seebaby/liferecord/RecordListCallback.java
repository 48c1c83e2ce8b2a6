/*
 * Adapter callback that turns taps on record cards into fragment actions: dialogs, like and
 * interaction-delete requests, and launches of the picture, browse, share and video screens.
 * Requests that change a record are guarded by the fragment's lastTime or lastRecordId field. That
 * field holds the record until ResponseHandlerTask handles the reply and sets it back to
 * invalidId. Several actions also report a browse count for the record first.
 */
package com.renvofen.seebaby.liferecord;

import android.content.Intent;
import android.util.Log;

import com.elraro.cache.BrowseRecordCache;
import com.elraro.util.KBBApplication;
import com.ui.adapter.OnCardActionListener;
import com.renvofen.seebaby.picture.NewPictureScanActivity;

import java.util.ArrayList;

class RecordListCallback implements OnCardActionListener {

	final RecordFragment fragment;
	
	RecordListCallback(RecordFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPageChanged(int recordId, int oldestId) {
		fragment.showChoiceDialog(recordId, oldestId);
	}

	@Override
	public void onItemChanged(int recordId, int position, long lastTime) {
		// Both comment paths share showCommentDialog; this one passes 0 with an empty name and
		// tag, while onShareRequested passes 1 with the card's name, page and tag.
		fragment.showCommentDialog(recordId, 0, "", position, lastTime, 0, "");
	}
	
	@Override
	public void onItemSelected(int recordId, long lastTime) {
		// A like is sent only when lastTime is free; the same field guards deletes, so taps during
		// a pending like or delete are ignored.
		if (fragment.lastTime == RecordFragment.invalidId) {
			fragment.lastTime = lastTime;
			fragment.recordHelper.show(fragment.getActivity());
			fragment.lifeRecordRequest.sendLike("", recordId, lastTime);
			// A browse count is submitted only when the browse cache is non-empty and lacks this
			// id; with an empty cache nothing is sent here, and the scroll listener reports
			// visible ids instead.
			if (BrowseRecordCache.getBrowseRecordIds().size() > 0 && !BrowseRecordCache.getBrowseRecordIds().contains(String.valueOf(recordId))) {
				fragment.lifeRecordRequest.submitBrowseCount("", String.valueOf(recordId));
			}
		}
	}

	@Override
	public void onShareRequested(int recordId, String name, int type, long lastTime, int pageNo, String tag) {
		fragment.showCommentDialog(recordId, 1, name, type, lastTime, pageNo, tag);
	}

	@Override
	public void onTabSelected(int type, String[] photoPaths, int recordId) {
		try {
			if (BrowseRecordCache.getBrowseRecordIds().size() > 0 && !BrowseRecordCache.getBrowseRecordIds().contains(String.valueOf(recordId))) {
				fragment.lifeRecordRequest.submitBrowseCount("", String.valueOf(recordId));
			}

			// The array is copied because the intent extra takes an ArrayList; a null array
			// throws, the exception is caught, and the viewer is not opened.
			ArrayList<String> paths = new ArrayList<String>();
			for (String temp : photoPaths) {
				paths.add(temp);
			}
			Log.d("home", "size:" + paths.size());
			// The app is marked not visible before each screen this callback launches.
			KBBApplication.getInstance().setAppVisible(false);
			Intent intent = new Intent(fragment.getActivity(), NewPictureScanActivity.class);
			intent.putExtra("falg_src", 0);
			// The type argument is passed on as the picture index.
			intent.putExtra("picture_index", type);
			intent.putStringArrayListExtra("picture_list", paths);
			fragment.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemOpened(long position) {
		fragment.showDeleteDialog(position);
	}

	@Override
	public void onKeywordSearch(String keyword, int recordId) {
		if (BrowseRecordCache.getBrowseRecordIds().size() > 0 && !BrowseRecordCache.getBrowseRecordIds().contains(String.valueOf(recordId))) {
			fragment.lifeRecordRequest.submitBrowseCount("", String.valueOf(recordId));
		}
		fragment.showShareImageDialog(keyword);
	}

	@Override
	public void onLocationPicked(String latitude, String longitude, String address, int recordId) {
		if (BrowseRecordCache.getBrowseRecordIds().size() > 0 && !BrowseRecordCache.getBrowseRecordIds().contains(String.valueOf(recordId))) {
			fragment.lifeRecordRequest.submitBrowseCount("", String.valueOf(recordId));
		}
		fragment.showShareDialog(latitude, longitude, address, recordId);
	}

	@Override
	public void onCountChanged(int lastId, int oldestId) {
		if (fragment.lastRecordId == RecordFragment.invalidId) {
			fragment.lastRecordId = lastId;
			fragment.oldestRecordId = oldestId;
			// isLatestMode true makes the 1154 reply branch call removeLike;
			// RecordTypeDialogListener sets it false so that branch calls removeComment instead.
			fragment.isLatestMode = true;
			fragment.recordHelper.show(fragment.getActivity());
			fragment.lifeRecordRequest.deleteInteraction("", lastId, oldestId);
			// The browse check here uses lastId as the record id.
			if (BrowseRecordCache.getBrowseRecordIds().size() > 0 && !BrowseRecordCache.getBrowseRecordIds().contains(String.valueOf(lastId))) {
				fragment.lifeRecordRequest.submitBrowseCount("", String.valueOf(lastId));
			}
		}
	}

	@Override
	public void onItemRemoved(long recordId) {
		KBBApplication.getInstance().setAppVisible(false);
		Intent intent = new Intent(fragment.getActivity(), LifeRecordBrowseActivity.class);
		Log.d("1237", "recordid:" + recordId);
		intent.putExtra("recordId", String.valueOf(recordId));
		fragment.startActivity(intent);
	}

	@Override
	public void onNameClicked(String videoPath, int recordId) {
		if (BrowseRecordCache.getBrowseRecordIds().size() > 0 && !BrowseRecordCache.getBrowseRecordIds().contains(String.valueOf(recordId))) {
			fragment.lifeRecordRequest.submitBrowseCount("", String.valueOf(recordId));
		}
		MicroVideoPlayActivity.start(fragment.getActivity(), videoPath);
	}

	@Override
	public void onItemDeleted(long recordId) {
		KBBApplication.getInstance().setAppVisible(false);
		Intent intent = new Intent(fragment.getActivity(), LifeRecordShareActivity.class);
		intent.putExtra("recordId", String.valueOf(recordId));
		fragment.startActivity(intent);
	}

}
