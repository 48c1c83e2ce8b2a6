/*
 * Runnable that TaskResponseHandler posts to the UI thread to show the subtitle of a rejected 1151
 * reply as a toast.
 */
package com.elraro.util;

import com.elraro.entity.dto.TaskWrapper;

class ShowErrorToast implements Runnable {
    final TaskResponseHandler handler;
    final TaskWrapper response;

    ShowErrorToast(TaskResponseHandler handler, TaskWrapper response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        ToastUtils.showToastText(response.getSubtitle());
    }
}
