/*
 * Handles clicks inside one recipe row, bound to a fixed position. The time header expands or
 * collapses the row's detail section. Each of the five photo views opens image selection with that
 * view, a prompt string and the matching current value read from the recipe at the same position.
 */
package com.renvofen.seebaby.recipe;

import android.view.View;

import com.renvofen.seebaby.R;

class RecipeItemClickListener implements View.OnClickListener {
	final RecipeEditActivity activity;
	final int position;

	RecipeItemClickListener(RecipeEditActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_time:
			// Anything not VISIBLE, whether GONE or INVISIBLE, counts as collapsed, so the click
			// expands it; a visible section is collapsed.
			if (activity.dayRows.get(position).detailLayout.getVisibility() != View.VISIBLE)
				activity.toggleDetail(activity.dayRows.get(position).detailLayout, activity.dayRows.get(position).expandArrow, true);
			else
				activity.toggleDetail(activity.dayRows.get(position).detailLayout, activity.dayRows.get(position).expandArrow,
						false);
			break;
		case R.id.iv_morning:
			// dayRows and recipes must be index-aligned and both hold this position, or get throws
			// IndexOutOfBoundsException.
			activity.selectFoodImage(position, activity.dayRows.get(position).morningPhoto, activity.getString(R.string.txt_add_duration),
					(activity.recipes.get(position)).getDuration());
			break;
		case R.id.iv_morning_add:
			activity.selectFoodImage(position, activity.dayRows.get(position).morningExtraPhoto, activity.getString(R.string.txt_add_cookcategory),
					(activity.recipes.get(position)).getCategory());
			break;
		case R.id.iv_noon:
			activity.selectFoodImage(position, activity.dayRows.get(position).noonPhoto, activity.getString(R.string.txt_add_recipetips),
					(activity.recipes.get(position)).getTips());
			break;
		case R.id.iv_noon_add:
			activity.selectFoodImage(position, activity.dayRows.get(position).noonExtraPhoto, activity.getString(R.string.txt_add_recipename),
					(activity.recipes.get(position)).getAuthorName());
			break;
		case R.id.iv_night:
			activity.selectFoodImage(position, activity.dayRows.get(position).nightPhoto, activity.getString(R.string.txt_add_recipesource),
					(activity.recipes.get(position)).getSource());
			break;
		}
	}
}
