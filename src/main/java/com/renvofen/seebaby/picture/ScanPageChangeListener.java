/*
 * On each page change in the chat image preview, it stores the index and shows the one-based
 * counter. It then sets the select button to checked or unchecked from the matching entry in the
 * shared entry list.
 */
package com.renvofen.seebaby.picture;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ImageView;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

class ScanPageChangeListener implements ViewPager.OnPageChangeListener{

	final ChatImageMutilSelectScanActivity activity;
	
	ScanPageChangeListener(ChatImageMutilSelectScanActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		Log.d("1234", "onPageSelected:" + position);
		activity.currentIndex = position;
		activity. titleView.setText((activity.currentIndex + 1) + "/" + activity.pager.getAdapter().getCount());
		// positionMap maps a pager page to an index in the shared entry list. A missing or
		// out-of-range index shows the button as unchecked instead of throwing.
		Integer entryIndex = activity.positionMap.get(activity.currentIndex);
		ImageView selectButton = (ImageView) activity.findViewById(R.id.buttonSelect);
		if ((entryIndex != null) && (entryIndex.intValue() >= 0) && (entryIndex.intValue() < KBBApplication.getInstance().getEntries().size())){ 
			if (KBBApplication.getInstance().getEntries().get(entryIndex.intValue()).isSelected()) {
				selectButton.setImageResource(R.drawable.picture_checked);
			} else {
				selectButton.setImageResource(R.drawable.picture_unchecked);
			}
		} else{
			selectButton.setImageResource(R.drawable.picture_unchecked);
		}
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
