/*
 * Handles taps on a recipe week row. A tap on the row itself toggles its details panel, and each
 * of the five icons passes one comma-separated image string from the recipe to the adapter's
 * DateSelectListener. One instance is shared by the row and its icons, and onClick tells them
 * apart by view id.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.R;
import com.elraro.entity.Recipe;

class RecipeClickListener implements View.OnClickListener {

    final Recipe recipe;
    final RecipeHolder holder;
    final RecipeWeekAdapter adapter;

    RecipeClickListener(final RecipeWeekAdapter adapter, final Recipe recipe, final RecipeHolder holder) {
        this.adapter = adapter;
        this.recipe = recipe;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recipe_item:
            	// The new state is stored in the recipe's favorite flag because getView reads that
            	// flag to restore the panel when the row is rebound.
            	boolean expand = holder.detailsContainer.getVisibility() != View.VISIBLE;
            	recipe.setFavorite(expand);
                adapter.toggleVisibility(holder.detailsContainer, holder.expandIcon, recipe.isFavorite());
                break;
            // Each icon sends the same recipe field that getView bound to it through bindImages,
            // so the callback gets the whole list, not just the first URL.
            case R.id.icon1:
            	adapter.callback.onDateSelected(recipe.getDuration());
            	break;
            case R.id.icon2:
            	adapter.callback.onDateSelected(recipe.getCategory());
            	break;
            case R.id.icon3:
            	adapter.callback.onDateSelected(recipe.getTips());
            	break;
            case R.id.icon4:
            	adapter.callback.onDateSelected(recipe.getAuthorName());
            	break;
            case R.id.icon5:
            	adapter.callback.onDateSelected(recipe.getSource());
            	break;
        }
    }

}
