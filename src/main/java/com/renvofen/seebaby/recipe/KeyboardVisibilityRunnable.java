package com.renvofen.seebaby.recipe;

import android.view.View;

class KeyboardVisibilityRunnable implements Runnable {
	final KeyboardLayoutListener owner;
	final int keyboardHeight;

	KeyboardVisibilityRunnable(KeyboardLayoutListener owner, int keyboardHeight) {
		this.owner = owner;
		this.keyboardHeight = keyboardHeight;
	}

	@Override
	public void run() {
		// a height difference above 100 px is taken as the soft keyboard being shown
		owner.activity.hasFocusedInput = keyboardHeight > 100;
		// Day strip and hint are hidden while the flag is set. They show again once the difference
		// is 100 px or less.
		owner.activity.daysLayout.setVisibility(owner.activity.hasFocusedInput ? View.GONE : View.VISIBLE);
		owner.activity.hintView.setVisibility(owner.activity.hasFocusedInput ? View.GONE : View.VISIBLE);
	}
}
