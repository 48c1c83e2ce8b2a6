/*
 * Acts only in onSizeChanged: a shorter height means space was taken from the bottom, and a taller
 * one means it was given back. The scroll target comes from setImageHeight and is 0 until that is
 * called.
 */
package com.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Login screen scroll view with a picture on top. When the soft keyboard shrinks it, it scrolls
 * down by imageHeight so the input fields under the picture stay in sight; when it grows back it
 * returns to the top.
 */
public class MyScrollView extends ScrollView {
	private int imageHeight = 0;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// oldh is 0 on the first layout, and the height stays the same when only the width
		// changes; neither case should scroll.
		if (oldh == 0 || h == oldh) {
			return;
		}
		final int target = h < oldh ? imageHeight : 0;
		// Posting lets the layout that caused the resize finish before scrolling. For example, a
		// drop from 1800 to 1000 px with imageHeight 400 scrolls to y 400.
		post(new Runnable() {

			@Override
			public void run() {
				smoothScrollTo(0, target);
			}
		});
	}
}
