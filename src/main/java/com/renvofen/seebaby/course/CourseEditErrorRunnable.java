/*
 * Runs on the UI thread after an upload failure. Error 401 makes the activity's request helper
 * retry the request, and any other code shows the network-error toast.
 */
package com.renvofen.seebaby.course;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class CourseEditErrorRunnable implements Runnable {
    final CourseEditResultCallback owner;
    final int code;
    CourseEditErrorRunnable(CourseEditResultCallback owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        if (401 == code) {
            owner.activity.requestHelper.retryRequest();
        } else {
            ToastUtils.showToast(owner.activity, R.string.network_error);
        }
    }
}
