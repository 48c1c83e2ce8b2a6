/*
 * Keeps the first step's next button in step with the phone field: enabled while the field holds
 * text.
 */
package com.renvofen.seebaby;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The next button of the first step is enabled only while a phone number is typed; its format is
 * checked on the click.
 */
class PhoneTextWatcher implements TextWatcher {
	final RetrievePWDActivity activity;

	PhoneTextWatcher(RetrievePWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any text, even spaces only, enables the button.
		activity.findViewById(R.id.btn_next).setEnabled(!TextUtils.isEmpty(s));
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
