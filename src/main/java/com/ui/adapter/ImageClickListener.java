/*
 * Click handler for one ImageGridAdapter2 cell that passes its URL and position to the adapter's
 * current itemClickListener and does nothing when none is set.
 */
package com.ui.adapter;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
	final ImageGridAdapter2 adapter;
	final String url;
	final int position;

	ImageClickListener(final ImageGridAdapter2 adapter, final String url, int position) {
		this.adapter = adapter;
		this.url = url;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onClick(url, position);
		}
	}
}
