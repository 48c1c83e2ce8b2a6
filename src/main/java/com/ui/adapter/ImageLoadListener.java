package com.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.easemob.chatuidemo.widget.photoview.PhotoView;
import com.ui.base.RoundProgressBar;

class ImageLoadListener extends com.f.a.b.f.c {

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
	public void a(String imageUri, View view, Bitmap loadedImage) {
		imageView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		photoView.setVisibility(View.VISIBLE);
		photoView.setImageBitmap(loadedImage);
	}

	@Override
	public void a(String imageUri, View view, com.f.a.b.a.b_2 failReason) {
		imageView.setImageResource(R.drawable.photo_default_failed);
		progressBar.setVisibility(View.GONE);
		super.a(imageUri, view, failReason);
	}
	
}
