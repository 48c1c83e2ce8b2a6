/*
 * Reacts to a change in the search text for BabySearchActivity: hides the clear button when count
 * is zero and shows it otherwise, then filters the list with the trimmed text.
 */
package com.renvofen.seebaby.enrollment;

import android.view.View;

import com.renvofen.seebaby.R;

class SearchTextRunnable implements Runnable {
	final SearchTextWatcher watcher;
	final int count;
	final CharSequence text;

	SearchTextRunnable(SearchTextWatcher watcher, int count, CharSequence text) {
		this.watcher = watcher;
		this.count = count;
		this.text = text;
	}

	@Override
	public void run() {
		watcher.activity.findViewById(R.id.clean_search_btn).setVisibility(count == 0 ? View.GONE : View.VISIBLE);
		watcher.activity.search(text.toString().trim());
	}

}
