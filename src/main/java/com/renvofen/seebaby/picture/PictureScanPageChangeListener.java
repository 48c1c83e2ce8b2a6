/*
 * Keeps PictureScanActivity.index at the selected page and rewrites the one-based counter, so
 * selecting page 3 of 8 shows "4/8". The scroll callbacks do nothing.
 */
package com.renvofen.seebaby.picture;

import android.support.v4.view.ViewPager;

class PictureScanPageChangeListener implements ViewPager.OnPageChangeListener{

	final PictureScanActivity activity;
	
	PictureScanPageChangeListener(PictureScanActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		activity.index = position;
		activity.pageCounter.setText((activity.index + 1) + "/" + activity.viewPager.getAdapter().getCount());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

}
