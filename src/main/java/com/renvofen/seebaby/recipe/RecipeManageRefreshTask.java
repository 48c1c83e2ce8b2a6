/*
 * Ends a refresh on the manage screen: hides loading, completes the pull-to-refresh, restores the
 * previous tab, and shows the top bar once initialized.
 */
package com.renvofen.seebaby.recipe;

import android.view.View;

import com.renvofen.seebaby.R;

class RecipeManageRefreshTask implements Runnable {
	final RecipeManageActivity activity;

	RecipeManageRefreshTask(RecipeManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingHelper.dismiss();
		activity.recipeListView.onRefreshComplete();
		activity.selectedTab = activity.previousTab;
		if (activity.initialized) activity.findViewById(R.id.rlTop).setVisibility(View.VISIBLE);
	}
}
