/*
 * Reports a failed download. It shows the download-error text in a toast and then closes the
 * progress helper.
 */
package com.renvofen.seebaby.chat;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class ShowErrorRunnable implements Runnable {
    final FileTransferCallback callback;
    final String error;

    ShowErrorRunnable(FileTransferCallback callback, String error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        // No separator is added, so the error string follows the resource text directly.
        ToastUtils.showToast(this.callback.activity, this.callback.activity.getString(R.string.download_error) + this.error);
        this.callback.progressHelper.dismiss();
    }
}
