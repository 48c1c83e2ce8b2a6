/*
 * Pages a row's horizontal scroller left or right when run. ConversationAdapter.scrollToPage posts
 * it so the scroll happens after pending layout.
 */
package com.ui.adapter;

import android.widget.HorizontalScrollView;

class ScrollRunnable implements Runnable {

	final ConversationAdapter outer;
	final HorizontalScrollView scrollView;
	final int page;

	ScrollRunnable(ConversationAdapter outer, HorizontalScrollView scrollView, int page) {
		this.outer = outer;
		this.scrollView = scrollView;
		this.page = page;
	}

	public void run() {
		scrollView.pageScroll(page);
	}

}
