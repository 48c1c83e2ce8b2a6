/*
 * Click handler that calls setAppVisible(false) on the application instance and then finishes the
 * WebShopActivity.
 */
package com.renvofen.seebaby.task;

import android.view.View;

import com.elraro.util.KBBApplication;

class WebShopCloseListener implements View.OnClickListener {

    final WebShopActivity activity;

    WebShopCloseListener(WebShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KBBApplication.getInstance().setAppVisible(false);
        activity.finish();
    }
}
