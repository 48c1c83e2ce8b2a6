/*
 * Handles a child chosen in PickUpChooseActivity's adapter like a tapped search result, but
 * without saving history. Unless refreshing is already set, it sets it, copies the entity into
 * pickupId, pickupName and pickupPhone, and opens the notice dialog with the image URL.
 */
package com.renvofen.seebaby;

import com.elraro.entity.ArticleInfo;
import com.ui.adapter.OnChildSelectedListener;

class PickUpSelectCallback implements OnChildSelectedListener {
    final PickUpChooseActivity activity;

    PickUpSelectCallback(PickUpChooseActivity activity) {
        this.activity = activity;
    }

    public void onChildSelected(ArticleInfo entity) {
        if (!this.activity.refreshing) {
            this.activity.refreshing = true;
            this.activity.pickupId = entity.getTitle();
            this.activity.pickupName = entity.getAuthor();
            this.activity.pickupPhone = entity.getUpdateTime();
            this.activity.showNoticeDialog(entity.getImageUrl());
        }
    }
}
