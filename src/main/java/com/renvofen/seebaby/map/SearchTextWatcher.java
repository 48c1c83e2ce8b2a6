/*
 * Passes the trimmed search text to AMapSelectActivity.filterPois after every change.
 */
package com.renvofen.seebaby.map;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the places already found by the typed term (trimmed) on each text change.
 */
class SearchTextWatcher implements TextWatcher {
	final AMapSelectActivity activity;

	SearchTextWatcher(AMapSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// For example, " park " filters by "park", and text of only spaces passes an empty term.
		activity.filterPois(s.toString().trim());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
