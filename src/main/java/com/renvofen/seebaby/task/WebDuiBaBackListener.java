/*
 * Click handler that asks the WebDuiBaActivity to finish with a result through its
 * finishWithResult method.
 */
package com.renvofen.seebaby.task;

import android.view.View;

class WebDuiBaBackListener implements View.OnClickListener {

    final WebDuiBaActivity activity;

    WebDuiBaBackListener(WebDuiBaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
