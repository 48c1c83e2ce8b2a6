/*
 * UI-thread handler for the 1190 response. It replaces recipeData, resets to the current-week tab
 * and redraws the screen; image mode is on only when "currentmode" equals 2.
 */
package com.renvofen.seebaby.recipe;

import android.view.View;

import com.elraro.entity.dto.ExtraData;
import com.renvofen.seebaby.R;

class RecipeDataUpdater implements Runnable{
    final RecipeManageActivity activity;
    final Object data;
    RecipeDataUpdater(RecipeManageActivity _activity,Object _data){
        activity=_activity;
        data=_data;
    }

    public void run() {
        // 更新主食数据
        activity.loader.markAsRead("", 7);
        activity.selectedTab = 0;
        // initialized stays true only until the first response arrives, so tv_tip_time is hidden
        // just once.
        if (activity.initialized) {
            activity.findViewById(R.id.tv_tip_time).setVisibility(View.GONE);
        }
        activity.initialized = false;
        activity.loadingHelper.dismiss();
        activity.recipeListView.onRefreshComplete();
        activity.recipeData = (ExtraData) data;
        // A missing "currentmode" key makes this unboxing throw.
        activity.isEditMode = ((Integer) activity.recipeData.getData().get(
                "currentmode")) == 2;
        activity.refreshUi();
    }

}
