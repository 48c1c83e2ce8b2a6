/*
 * Builds the picture-selection grid from a list of LocalFile entries and restores the selection
 * passed in the intent. It resets the shared entry list and the selected paths, and skips
 * duplicate paths. Entries whose path is in "checked_list" are marked selected and their sizes
 * added to the total. The adapter's selection cap is then reduced by the checked paths that were
 * not found in this list.
 */
package com.renvofen.seebaby.picture;

import android.widget.GridView;

import com.elraro.entity.LocalFile;
import com.elraro.util.KBBApplication;
import com.ui.adapter.PhotoGridAdapter;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.HashMap;

class PicListLoader implements Runnable{
	final ArrayList list;
	final PicSelectActivity activity;

	PicListLoader(PicSelectActivity acti,ArrayList list){
		this.activity=acti;
		this.list=list;
	}
	
	@Override
	public void run() {
		try {
			KBBApplication.getInstance().getEntries().clear();
			activity.selectedPaths.clear();
			// tempMap serves as a set of the paths already checked when the screen opened, for
			// constant-time lookups.
			HashMap<String, Object> tempMap = new HashMap<String, Object>();
			ArrayList<String> tempList = activity.getIntent().getStringArrayListExtra("checked_list");
			for(String path : tempList){
				tempMap.put(path, null);
			}
			activity.gridView = (GridView) activity.findViewById(R.id.gridView);
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			int selectedCount = 0;
			for (int i = 0; i < list.size(); i++) {
				LocalFile  image = (LocalFile) list.get(i);
					// hashMap keeps only the first entry for each path; later duplicates are
					// neither shown nor counted.
					if (!hashMap.containsKey(image.getPath())) {
						hashMap.put(image.getPath(), null);
						image.setSelected(tempMap.containsKey(image.getPath()));
						KBBApplication.getInstance().getEntries().add(image);
						if(image.isSelected()){
							activity.selectedPaths.add(image.getPath());
							selectedCount ++;
							activity.adjustTotalSize(image.getPath(), true);
						}
					}
				}
			hashMap.clear();
			activity.checkHelper.dismiss();
			// Checked paths that matched no entry here are counted as selections made elsewhere: 5
			// checked and 3 found adds 2 to otherCount.
			activity. otherCount += Math.max(tempList.size() - selectedCount, 0);
			activity.adapter = new PhotoGridAdapter(activity, KBBApplication.getInstance().getEntries(), activity.maxCount);
			activity.adapter.setColumnWidth(activity.gridView.getWidth());
			activity.adapter.setSelectListener(activity);
			// Room left to select: with maxCount 9 and otherCount 2, the grid allows 7 more.
			activity.adapter.setMaxSelectCount(activity.maxCount - activity.otherCount);
			activity.gridView.setAdapter(activity.adapter);
			activity.refreshSelection();
		} catch (Exception ex) {
			if (activity.checkHelper.isShowing()) {
				activity.checkHelper.dismiss();
			}
		}
	}

}
