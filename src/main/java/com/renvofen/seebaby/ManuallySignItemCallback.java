/*
 * Receives the class sign-list reply started by ManuallySignItemClickListener and hands it,
 * together with the chosen Banner2, to ManuallySignItemResultRunnable through runOnUiThread, so
 * the activity's views are changed only on the UI thread.
 */
package com.renvofen.seebaby;

import com.api.request.ResponseListener;
import com.elraro.entity.Banner2;

class ManuallySignItemCallback implements
        ResponseListener {

    final ManuallySignItemClickListener parent;
    final Banner2 item;

    ManuallySignItemCallback(ManuallySignItemClickListener parent, Banner2 item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onResponse(int requestCode, String resultCode, Object result) {
        parent.activity.runOnUiThread(new ManuallySignItemResultRunnable(this, requestCode, result, resultCode));
    }

}
