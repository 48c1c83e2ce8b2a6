/*
 * Fills the multi-select image grid from a list of LocalFile entries. It resets the
 * application-wide entry list and the checked paths, then copies every entry in and closes the
 * loading dialog. Next it builds a PhotoGridAdapter capped at maxCount, with the activity as
 * select listener, and ends by refreshing the send button.
 */
package com.renvofen.seebaby.picture;

import android.widget.GridView;

import com.elraro.entity.LocalFile;
import com.elraro.util.KBBApplication;
import com.ui.adapter.PhotoGridAdapter;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.HashMap;

class ImageGridLoader implements Runnable{

	final ArrayList list;
	final ChatImageMutilSelectActivity activity;
	

	ImageGridLoader(ChatImageMutilSelectActivity acti,ArrayList list){
		this.activity=acti;
		this.list=list;
	}
	
	@Override
	public void run() {
		try{
			
			// The adapter shows this shared application list, so it is cleared first to drop
			// entries left from an earlier load.
			KBBApplication.getInstance().getEntries().clear();
			activity.checkedPaths.clear();
			activity.gridView = (GridView) activity.findViewById(R.id.gridView);
			HashMap<String, Object> hashMap = new HashMap<String, Object>();	
			LocalFile image;
			for(int i= 0;i<list.size();i++){
				image=(LocalFile)list.get(i);
				KBBApplication.getInstance().getEntries().add(image);
			}
			hashMap.clear();
			activity.dataLoader.dismiss();
			activity.otherCount += 0;
			activity.adapter = new PhotoGridAdapter(activity, KBBApplication.getInstance().getEntries(), activity.maxCount);
			// Column width comes from the grid's current width, which is 0 until the grid has been
			// laid out.
			activity.adapter.setColumnWidth(activity.gridView.getWidth());
			activity. adapter.setSelectListener(activity);
			activity. adapter.setMaxSelectCount(activity.maxCount);
			activity. gridView.setAdapter(activity. adapter);
			activity.updateSendButton();
			
		} catch (Exception e){
			// On any failure the loading dialog is closed, so the screen is not left blocked
			// behind it.
			if (activity.dataLoader.isShowing()) {
				activity.dataLoader.dismiss();
			}
		}
	}
}
