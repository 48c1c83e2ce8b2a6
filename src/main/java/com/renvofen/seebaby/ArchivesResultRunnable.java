/*
 * Applies a request result on the archives edit screen: it hides the loader, and for result code
 * "-30000" either shows a points toast and leaves the screen, or shows the server message.
 */
package com.renvofen.seebaby;

import android.text.TextUtils;
import android.widget.Toast;

import com.elraro.entity.dto.TaskWrapper;

class ArchivesResultRunnable implements Runnable {
    final ArchivesEditActivity activity;
    final String resultCode;
    final Object result;

    ArchivesResultRunnable(ArchivesEditActivity activity, String resultCode, Object result) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            activity.loader.dismiss();
            // Only results whose code is "-30000" are handled; others are ignored.
            if ("-30000".equals(this.resultCode)) {
                // The cast expects a TaskWrapper for this code; any exception here, including a
                // failed cast, is caught and only printed.
                TaskWrapper taskWrapper = (TaskWrapper) this.result;
                if ("10000".equals(taskWrapper.getCode())) {
                    // An item status of 1 adds a toast before going back; any other status just
                    // goes back.
                    if (taskWrapper.getItem().getStatus() == 1) {
                        activity.showIntegralToast(taskWrapper.getItem());
                    }
                    activity.back();
                } else if (!TextUtils.isEmpty(taskWrapper.getMessage())) {
                    Toast.makeText(activity, taskWrapper.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
