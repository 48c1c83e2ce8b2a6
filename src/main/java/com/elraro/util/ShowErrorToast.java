package com.elraro.util;

import com.elraro.entity.dto.TaskWrapper;

/**
 * Shows the server's message for a TaskWrapper reply, run on the UI thread.
 */
class ShowErrorToast implements Runnable {
    final TaskResponseHandler handler;
    final TaskWrapper response;

    ShowErrorToast(TaskResponseHandler h, TaskWrapper r) {
        this.handler = h;
        this.response = r;
    }

    @Override
    public void run() {
        ToastUtils.showToastText(response.getSubtitle());
    }
}
