/*
 * On each global layout, measures how much shorter the content root is than the root view and
 * hands that difference to a UI-thread runnable.
 */
package com.renvofen.seebaby.recipe;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final RecipeEditActivity activity;

	KeyboardLayoutListener(RecipeEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		final int heightDiff = activity.contentRoot.getRootView().getHeight() - activity.contentRoot.getHeight();
		activity.runOnUiThread(new KeyboardVisibilityRunnable(this, heightDiff));
	}
}
