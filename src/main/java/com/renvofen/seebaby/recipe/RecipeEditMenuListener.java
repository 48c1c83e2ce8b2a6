/*
 * Maps popup buttons to activity actions by the id the popup was opened for: cancel saves or
 * leaves, and confirm uploads the image or regenerates recipes.
 */
package com.renvofen.seebaby.recipe;

import com.ui.dialog.PopupListener;
import com.renvofen.seebaby.R;

class RecipeEditMenuListener extends PopupListener {
	final RecipeEditActivity activity;

	RecipeEditMenuListener(RecipeEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(int id, boolean isActive) {
		switch (id) {
		case R.id.rl_switch:
			activity.doSave();
			break;
		case R.id.iv_back:
			activity.finishWithResult(null);
			break;
		}
	}

	@Override
	public void onConfirm(int id, boolean isActive) {
		switch (id) {
		// Uploads without setting pendingSave, unlike rl_switch below.
		case R.id.iv_back:
			activity.uploadImage();
			break;
		case R.id.rl_switch:
			activity.pendingSave = true;
			activity.uploadImage();
			break;
		case R.id.rl_modify:
			// Set before generating so that a successful generation result makes the response
			// handler refresh the mode.
			activity.fromPlanEdit = true;
			activity.recipePresenter.generateRecipes("", activity.version, activity.recipes);
			break;
		}
	}
}
