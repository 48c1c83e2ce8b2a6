/*
 * Holds the container, image and badge views of one thumbnail cell together with its owning
 * ImageGridAdapter.
 */
package com.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class ThumbnailHolder {
	RelativeLayout container;
	ImageView image;
	ImageView badge;
	final ImageGridAdapter parent;

    ThumbnailHolder(final ImageGridAdapter parent) {
        this.parent = parent;
    }
}
