package com.renvofen.seebaby.picture;

import android.support.v4.view.ViewPager;

class PictureScanPageChangeListener implements ViewPager.OnPageChangeListener{

	final PictureScanActivity activity;
	
	PictureScanPageChangeListener(PictureScanActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onPageSelected(int arg0) {
		// save() reads index, so it must follow the pager. The counter is 1-based, e.g. "2/4".
		activity.index = arg0;
		activity.pageCounter.setText((activity.index + 1) + "/" + activity.viewPager.getAdapter().getCount());
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

}
