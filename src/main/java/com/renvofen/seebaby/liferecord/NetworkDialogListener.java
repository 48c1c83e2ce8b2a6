/*
 * Callbacks for the non-Wi-Fi download prompt. Confirming starts the download through the activity
 * reached via the check runnable; cancelling does nothing.
 */
package com.renvofen.seebaby.liferecord;

import com.ui.dialog.PopupListener;

class NetworkDialogListener extends PopupListener {

    final NetworkCheckRunnable retryTask;

    NetworkDialogListener(NetworkCheckRunnable retryTask) {
        this.retryTask = retryTask;
    }

    @Override
    public void onCancel(int id, boolean isLongClick) {
    }

    @Override
    public void onConfirm(int id, boolean isLongClick) {
        retryTask.clickListener.activity.startDownloadToCamera();
    }
}
