/*
 * Runnable that applies an API reply to PublishSelectActivity on the UI thread. The loading dialog
 * is dismissed first, whatever the outcome. A reply counts as successful only when the result code
 * and the response category both match fixed values. A successful request 1149 is passed to
 * onDataLoaded; any other outcome for 1149 shows the error view.
 */
package com.renvofen.seebaby.publish;

import com.elraro.entity.dto.BaseEntity;
import android.view.View;

class ResponseTask implements Runnable {
    final PublishSelectActivity activity;
    final String resultCode;
    final Object response;
    final int requestCode;

    ResponseTask(PublishSelectActivity activity, String resultCode, Object response, int requestCode) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.response = response;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        this.activity.loadingDialog.dismiss();
        try {
            boolean handled = false;
            if ("-30000".equals(this.resultCode) && "10000".equals(((BaseEntity) this.response).getCategory())) {
                handled = true;
                switch (this.requestCode) {
                case 1149:
                    this.activity.onDataLoaded(this.response);
                    break;
                default:
                    break;
                }
                // The error view is hidden on every successful reply, whatever its request code.
                if (this.activity.errorView.getVisibility() != View.GONE) {
                    this.activity.errorView.setVisibility(View.GONE);
                }
            }
            if (!handled) {
                switch (this.requestCode) {
                case 1149:
                    this.activity.showEmptyView();
                    break;
                }
            }
        } catch (Exception e) {
        }
    }
}
