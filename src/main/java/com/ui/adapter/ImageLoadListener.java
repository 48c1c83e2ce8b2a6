/*
 * Switches a pager page between placeholder and loaded image. On success it hides the placeholder
 * image and the progress ring, then shows the PhotoView with the bitmap. On failure it puts the
 * failure drawable into the placeholder and hides the ring.
 */
package com.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.easemob.chatuidemo.widget.photoview.PhotoView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ui.base.RoundProgressBar;
import com.renvofen.seebaby.R;

class ImageLoadListener extends SimpleImageLoadingListener {

	final ImagePagerAdapter owner;
	final ImageView imageView;
	final RoundProgressBar progressBar;
	final PhotoView photoView;

	ImageLoadListener(ImagePagerAdapter imagePagerAdapter, ImageView imageDummy, RoundProgressBar progress,
			PhotoView photoView) {
		super();
		this.owner = imagePagerAdapter;
		this.imageView = imageDummy;
		this.progressBar = progress;
		this.photoView = photoView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		imageView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		photoView.setVisibility(View.VISIBLE);
		photoView.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		imageView.setImageResource(R.drawable.photo_default_failed);
		progressBar.setVisibility(View.GONE);
		// The placeholder is left visible on failure, so it carries the failure drawable set
		// above.
		super.onLoadingFailed(imageUri, view, failReason);
	}
	
}
