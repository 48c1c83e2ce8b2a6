/*
 * Handles actions on single items of the record list: deleting a record, opening a name dialog,
 * browsing an item's images in NewPictureScanActivity and playing a video in
 * MicroVideoPlayActivity.
 */
package com.renvofen.seebaby.liferecord;

import android.content.Intent;
import android.util.Log;

import com.elraro.util.KBBApplication;
import com.ui.adapter.ItemActionCallback;
import com.renvofen.seebaby.picture.NewPictureScanActivity;

import java.util.ArrayList;

class RecordItemListener implements ItemActionCallback {
	final OtherRecordFragment owner;

	RecordItemListener(OtherRecordFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onChoose(int resId) {
		Log.d("1237", "点击的recordId" + resId);
		Log.d("1237", "mRecordId" + this.owner.lastIndex);
		// lastLoadedId doubles as a one-at-a-time guard. Only one delete is sent until
		// ResponseHandlerRunnable handles the 1200 reply and resets it to noValue, so taps in
		// between are ignored.
		if (this.owner.lastLoadedId == OtherRecordFragment.noValue) {
			this.owner.lastLoadedId = resId;
			this.owner.loadingHelper.show(this.owner.getActivity());
			this.owner.requester.deleteLifeRecord("", resId);
		}
	}

	@Override
	public void onChooseName(String userId) {
		this.owner.showImageDialog(userId);
	}

	@Override
	public void onChooseWithOptions(int resId, String[] ids) {
		try {
			ArrayList imageList = new ArrayList();
			int len = ids.length;
			// Copies every id into imageList, then, on the pass where cursor reaches len, launches
			// the viewer with resId as the start index; three ids give a list of three. A null ids
			// array throws here and is only logged.
			for (int cursor = 0;; cursor = cursor + 1) {
				Intent it;
				if (cursor >= len) {
					Log.d("home", "size:" + imageList.size());
					KBBApplication.getInstance().setAppVisible(false);
					it = new Intent(this.owner.getActivity(),
							NewPictureScanActivity.class);
					it.putExtra("falg_src", 0);
					it.putExtra("picture_index", resId);
					it.putStringArrayListExtra("picture_list", imageList);
					this.owner.startActivity(it);
					break;
				}
				imageList.add(ids[cursor]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLongPress(int position) {
	}

	@Override
	public void onTap(int position) {
	}

	@Override
	public void onTapName(String videoUrl) {
		MicroVideoPlayActivity.start(this.owner.getActivity(), videoUrl);
	}
}
