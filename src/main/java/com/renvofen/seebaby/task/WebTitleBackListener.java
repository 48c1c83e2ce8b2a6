/*
 * Click handler that routes a view's click to WebTitleActivity.onBackPressed, so it walks the same
 * back chain as the system back key.
 */
package com.renvofen.seebaby.task;

import android.view.View;

class WebTitleBackListener implements View.OnClickListener {

    final WebTitleActivity activity;

    WebTitleBackListener(WebTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
