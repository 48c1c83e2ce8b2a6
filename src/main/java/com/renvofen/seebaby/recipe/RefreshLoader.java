/*
 * Chooses the recipe request when a list refresh fires: the current-week load if startDate is
 * empty, otherwise a load for that date.
 */
package com.renvofen.seebaby.recipe;

import android.text.TextUtils;

class RefreshLoader implements Runnable {
    final RecipeManageActivity activity;
    RefreshLoader(RecipeManageActivity _activity){
        activity=_activity;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(activity.startDate)) {
            activity.loader.loadRecipe();
        } else {
            activity.loader.loadRecipeByDate("", activity.startDate);
        }
    }
}
