/*
 * Handles a tap on a search result in PickUpChooseActivity. The tapped ArticleInfo is saved to the
 * search history for the intent's userId and schoolId. Then, unless a selection is already in
 * progress, its fields fill the activity's pickup fields and the notice dialog opens with its
 * image URL.
 */
package com.renvofen.seebaby;

import android.view.View;
import android.widget.AdapterView;

import com.elraro.cache.BabySearchCache;
import com.elraro.entity.ArticleInfo;

import java.util.ArrayList;

class ItemSelectListener implements AdapterView.OnItemClickListener {
    final PickUpChooseActivity activity;

    final ArrayList list;

    ItemSelectListener(PickUpChooseActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            ArticleInfo entity = (ArticleInfo) this.list.get(position);
            if (entity != null) {
                BabySearchCache.saveBabySearch(this.activity.getIntent().getStringExtra("userId"),
                        this.activity.getIntent().getStringExtra("schoolId"), entity);
                // refreshing blocks a second selection until a dialog cancel, the reset button, or
                // a failure or response path sets it back to false.
                if (!this.activity.refreshing) {
                    this.activity.refreshing = true;
                    this.activity.pickupId = entity.getTitle();
                    this.activity.pickupName = entity.getAuthor();
                    this.activity.pickupPhone = entity.getUpdateTime();
                    this.activity.showNoticeDialog(entity.getImageUrl());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
