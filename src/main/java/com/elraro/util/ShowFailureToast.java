/*
 * Runnable that TaskResponseHandler posts to the UI thread to toast the subtitle of a rejected
 * 1096 or 1097 reply.
 */
package com.elraro.util;

import com.elraro.entity.dto.BaseEntity;

class ShowFailureToast implements Runnable {
    final TaskResponseHandler handler;
    final BaseEntity response;

    ShowFailureToast(TaskResponseHandler handler, BaseEntity response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        ToastUtils.showToastText(response.getSubtitle());
    }
}
