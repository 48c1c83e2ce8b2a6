/*
 * Converts load progress into a percentage on the page's progress ring; for example, current 512
 * of total 2048 sets 25. Any exception raised while updating is caught and printed.
 */
package com.ui.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.ui.base.RoundProgressBar;

class ImageProgressListener implements ImageLoadingProgressListener {
	final ImagePagerAdapter owner;
	final RoundProgressBar progressBar;

	ImageProgressListener(ImagePagerAdapter imagePagerAdapter, RoundProgressBar progress) {
		owner = imagePagerAdapter;
		progressBar = progress;
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
		try {
			progressBar.setProgress((int) (100.0 * current / total));
			progressBar.invalidate();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
