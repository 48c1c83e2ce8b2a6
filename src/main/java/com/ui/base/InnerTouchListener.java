/*
 * Carries the touched view, so one listener can serve several nested scrolling views.
 */
package com.ui.base;

import android.view.View;

/**
 * Told when a scrolling view nested in a ScrollView (InnerGridView, InnerScrollView) is touched.
 */
public interface InnerTouchListener {
	void onTouchInnerView(View view);
}
