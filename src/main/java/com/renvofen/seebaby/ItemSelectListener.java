package com.renvofen.seebaby;

import android.view.View;
import android.widget.AdapterView;

import com.elraro.cache.BabySearchCache;
import com.elraro.entity.ArticleInfo;

import java.util.ArrayList;

class ItemSelectListener implements AdapterView.OnItemClickListener {
    final PickUpChooseActivity activity;

    final ArrayList list;

    ItemSelectListener(PickUpChooseActivity paramPickUpChooseActivity, ArrayList paramArrayList) {
        this.activity = paramPickUpChooseActivity;
        this.list = paramArrayList;
    }

    /**
     * The position indexes the list captured at construction. An out-of-range position is caught
     * below.
     */
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        try {
            ArticleInfo entity = (ArticleInfo) this.list.get(paramInt);
            if (entity != null) {
                // The choice is saved to search history before the refreshing check. It is
                // recorded even while a pickup is in progress.
                BabySearchCache.saveBabySearch(this.activity.getIntent().getStringExtra("userId"),
                        this.activity.getIntent().getStringExtra("schoolId"), entity);
                if (!this.activity.refreshing) {
                    this.activity.refreshing = true;
                    this.activity.pickupId = entity.getTitle();
                    this.activity.pickupName = entity.getAuthor();
                    this.activity.pickupPhone = entity.getUpdateTime();
                    this.activity.showNoticeDialog(entity.getImageUrl());
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
