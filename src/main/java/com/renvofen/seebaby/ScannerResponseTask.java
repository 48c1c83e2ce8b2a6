/*
 * Handles the response to a scan (request 0x488) by posting messages to the activity's
 * resultHandler. Message 0 goes out after 200 ms to rescan, and message 1 after 500 ms to close
 * the screen. The progress bar is hidden whenever either message is posted, and exceptions are
 * only printed.
 */
package com.renvofen.seebaby;

import android.os.Message;
import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import android.view.View;

class ScannerResponseTask implements Runnable {
    final ScannerQRCodeActivity activity;
    final int requestCode;
    final String resultCode;
    final Object response;

    ScannerResponseTask(ScannerQRCodeActivity activity, int requestCode, String resultCode, Object response) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if(0x488 == this.requestCode) {
                if("-30000".equals(this.resultCode)) {
                    BaseEntity result = (BaseEntity)this.response;
                    // A non-empty subtitle is shown and a rescan is queued. A "10000" category
                    // then shows the signed message and queues the close. A success with a
                    // subtitle queues both messages, and the close runs last.
                    if(!TextUtils.isEmpty(result.getSubtitle())) {
                        this.activity.showToast(result.getSubtitle());
                        Message rescanMessage = this.activity.resultHandler.obtainMessage(0);
                        this.activity.resultHandler.sendMessageDelayed(rescanMessage, 200);
                        this.activity.progressBar.setVisibility(View.GONE);
                    }

                    if("10000".equals(result.getCategory())) {
                        this.activity.showToast(this.activity.getResources().getString(R.string.scanner_signed));
                        Message finishMessage = this.activity.resultHandler.obtainMessage(1);
                        this.activity.resultHandler.sendMessageDelayed(finishMessage, 500);
                        this.activity.progressBar.setVisibility(View.GONE);
                    }
                }
                else {
                    // Any resultCode other than "-30000" only queues a rescan after 200 ms.
                    Message rescanMessage = this.activity.resultHandler.obtainMessage(0);
                    this.activity.resultHandler.sendMessageDelayed(rescanMessage, 200);
                    this.activity.progressBar.setVisibility(View.GONE);
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
