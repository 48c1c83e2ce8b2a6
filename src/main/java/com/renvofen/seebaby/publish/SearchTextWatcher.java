/*
 * Forwards the untrimmed text to PublishSelectFragment.searchAsync on every change, so each
 * keystroke starts a new search.
 */
package com.renvofen.seebaby.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the class list for the typed text on each change; the search runs off the UI thread
 * (PublishSelectFragment.searchAsync).
 */
class SearchTextWatcher implements TextWatcher {
	final PublishSelectFragment fragment;

	SearchTextWatcher(PublishSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Spaces are kept, and empty text is passed as an empty string, not null.
		fragment.searchAsync(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
