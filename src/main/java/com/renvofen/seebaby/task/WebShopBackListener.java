/*
 * Click handler that routes a view's click to WebShopActivity.onBackPressed, so it acts like the
 * system back key.
 */
package com.renvofen.seebaby.task;

import android.view.View;

class WebShopBackListener implements View.OnClickListener {

    final WebShopActivity activity;

    WebShopBackListener(WebShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
