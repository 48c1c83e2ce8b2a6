/*
 * Click handler that routes a view's click to WebMyScoreActivity.onBackPressed, so it acts like
 * the system back key.
 */
package com.renvofen.seebaby.task;

import android.view.View;

class WebMyScoreBackListener implements View.OnClickListener {

    final WebMyScoreActivity activity;

    WebMyScoreBackListener(WebMyScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
