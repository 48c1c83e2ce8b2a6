/*
 * UI-thread handler for the 1191 response. It stops the loading and refresh indicators, leaves
 * image mode, merges the response's data map into recipeData and redraws the screen.
 */
package com.renvofen.seebaby.recipe;

import com.elraro.entity.dto.ExtraData;

class RecipeDataMerger implements Runnable {
    final RecipeManageActivity activity;
    final Object data;
    RecipeDataMerger(RecipeManageActivity _activity,Object _data){
        activity=_activity;
        data=_data;
    }

    @Override
    public void run() {
        activity.loadingHelper.dismiss();
        activity.recipeListView.onRefreshComplete();
        activity.isEditMode = false;
        // recipeData is created empty when no full load has happened yet; the merge then replaces
        // any same-key values with those from the response.
        if (activity.recipeData == null) {
            activity.recipeData = new ExtraData();
        }
        ExtraData extra = (ExtraData) data;
        activity.recipeData.getData().putAll(extra.getData());
        activity.refreshUi();
    }

}
