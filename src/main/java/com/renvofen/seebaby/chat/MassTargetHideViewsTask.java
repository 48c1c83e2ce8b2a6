/*
 * Hides MassTargetActivity's search button and search container; it changes views, so it must run
 * on the UI thread.
 */
package com.renvofen.seebaby.chat;

import android.view.View;

class MassTargetHideViewsTask implements Runnable {
    
    final MassTargetActivity activity;
    
    MassTargetHideViewsTask(MassTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.searchButton.setVisibility(View.GONE);
        this.activity.searchContainer.setVisibility(View.GONE);
    }
}
