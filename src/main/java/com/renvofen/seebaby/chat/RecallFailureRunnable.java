/*
 * Runs on the UI thread after a recall send fails: it closes the activity's progress dialog and
 * shows the retreat_default toast.
 */
package com.renvofen.seebaby.chat;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class RecallFailureRunnable implements Runnable {
    final WithdrawSendCallback callback;

    RecallFailureRunnable(WithdrawSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.progressDialog.dismiss();
        ToastUtils.showToast(this.callback.activity, R.string.retreat_default);
    }
}
