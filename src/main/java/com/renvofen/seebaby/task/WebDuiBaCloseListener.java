/*
 * Click handler that calls finishAllActivities on the WebDuiBaActivity it was created with.
 */
package com.renvofen.seebaby.task;

import android.view.View;

class WebDuiBaCloseListener implements View.OnClickListener {

    final WebDuiBaActivity activity;

    WebDuiBaCloseListener(WebDuiBaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishAllActivities();
    }
}
