/*
 * Reacts to actions from rows of the record list. Choosing an image opens the full picture viewer
 * with the whole image list, and a name shows the picture dialog. A tapped name plays a video, and
 * a tap or long press sends a status update for one record. Tap and long press share the
 * fragment's clickedRecordId as a guard, so only one update is in flight at a time.
 */
package com.renvofen.seebaby.liferecord;

import android.content.Intent;
import android.util.Log;

import com.elraro.util.KBBApplication;
import com.ui.adapter.ItemActionCallback;
import com.renvofen.seebaby.picture.NewPictureScanActivity;

import java.util.ArrayList;

class PictureActionListener implements ItemActionCallback {
	final LifeRecordFragment3 fragment;
	PictureActionListener(LifeRecordFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChoose(int choice) {}
	
	@Override
	public void onChooseWithOptions(int choice, String[] options){
		
			try {
				// The array is copied because putStringArrayListExtra takes an ArrayList; choice
				// is passed as the starting index into that list.
				ArrayList<String> StringList= new ArrayList<String>();
                for (int i = 0, length = options.length; i < length; i++) {
                    StringList.add(options[i]);
                }
                Log.d("home", "size:"+StringList.size());
				KBBApplication.getInstance().setAppVisible(false);
				Intent intent = new Intent(fragment.getActivity(), NewPictureScanActivity.class);
				intent.putExtra("falg_src", 0);
				intent.putExtra("picture_index",choice);
				intent.putStringArrayListExtra("picture_list",StringList);
			    fragment.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@Override
	public void onChooseName(String name) {
		
		fragment.showPictureDialog(name);		
		
	}

	@Override
	public void onTapName(String url) {
		MicroVideoPlayActivity.start(fragment.getActivity(), url);
	}
	@Override
	public void onTap(int recodeId) {
		Log.d("1237","点击的recordId"+recodeId);
		Log.d("1237","mRecordId"+fragment.initialRecordId);
		// While another record's update is pending the tap is ignored; the fragment's 1201 reply
		// handler resets the id to noRecordId.
		if(fragment.clickedRecordId != LifeRecordFragment3.noRecordId)
			return;
		
		fragment.clickedRecordId = recodeId;
		fragment.progressHelper.show(fragment.getActivity());
		// The id is sent as a string with status 1; a long press makes the same call with status
		// 0.
		fragment.recordApi.updateRecordStatus("", recodeId + "", 1);
	}
	@Override
	public void onLongPress(int recodeId) {
		Log.d("1237","点击的recordId"+recodeId);
		Log.d("1237","mRecordId"+fragment.initialRecordId);
		if(fragment.clickedRecordId != LifeRecordFragment3.noRecordId)
			return;
		
		fragment.clickedRecordId = recodeId;
		fragment.progressHelper.show(fragment.getActivity());
		fragment.recordApi.updateRecordStatus("", recodeId + "", 0);
	}

}
