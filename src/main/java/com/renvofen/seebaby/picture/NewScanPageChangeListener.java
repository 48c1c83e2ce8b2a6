/*
 * Keeps activity.currentIndex in step with the pager and shows the position as a one-based
 * counter, so page 0 of 5 reads "1/5". The scroll callbacks do nothing.
 */
package com.renvofen.seebaby.picture;

import android.support.v4.view.ViewPager;

class NewScanPageChangeListener implements ViewPager.OnPageChangeListener{

	final NewPictureScanActivity activity;
	
	NewScanPageChangeListener(NewPictureScanActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		activity.currentIndex = position;
		activity.counterText.setText((activity.currentIndex + 1) + "/" + activity.viewPager.getAdapter().getCount());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

}
