/*
 * Hands each change of BabySearchActivity's search text to SearchTextRunnable, built from this
 * watcher, the text length and the text itself.
 */
package com.renvofen.seebaby.enrollment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the baby list on each text change. The search and the clear button update run on the
 * UI thread through SearchTextRunnable, with the length of the text as its count.
 */
class SearchTextWatcher implements TextWatcher {
	final BabySearchActivity activity;

	SearchTextWatcher(BabySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// runOnUiThread runs the runnable at once when called on the UI thread and queues it
		// otherwise. The length is read here, at the time of the change.
		activity.runOnUiThread(new SearchTextRunnable(this, s.length(), s));
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
