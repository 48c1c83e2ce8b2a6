package com.renvofen.seebaby;

import android.text.TextUtils;

import com.elraro.cache.BabySearchCache;

import java.util.ArrayList;

class LoadPickupListRunnable implements Runnable {
    final PickUpChooseActivity activity;

    final String keyword;

    LoadPickupListRunnable(PickUpChooseActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    /**
     * A null or empty keyword loads the saved search history for this user and school; otherwise
     * the adapter searches. The list is then shown on the UI thread.
     */
    public void run() {
        ArrayList list = TextUtils.isEmpty(this.keyword) ? BabySearchCache.loadBabySearchList(this.activity.getIntent().getStringExtra("userId"), this.activity.getIntent().getStringExtra("schoolId")) : this.activity.adapter.searchChildren(this.keyword);
        this.activity.runOnUiThread(new PickUpListUpdateRunnable(this, list));
    }
}
