/*
 * Applies a finished network response to the dynamic-detail screen when run. Requests 1098 and
 * 1115 both close the loading dialog and act only when resultCode is "-30000". When the category
 * is also "10000", 1098 broadcasts a deletion and finishes the screen, and 1115 hides the bottom
 * buttons and broadcasts a check deletion. Request 1229 shows the integral toast for a successful
 * task whose status is 1. Any other request code is ignored.
 */
package com.renvofen.seebaby;

import android.text.TextUtils;
import android.widget.Toast;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.TaskWrapper;
import com.elraro.util.KBBApplication;
import android.view.View;

class DynamicResultTask implements Runnable {

    final int requestCode;
    final String resultCode;
    final Object response;
    final DynamicDetailActivity activity;

    DynamicResultTask(DynamicDetailActivity activity, int requestCode, String resultCode, Object response) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.response = response;
    }

    public void run() {
        // Any exception, such as a response of an unexpected type failing its cast, is printed and
        // the rest of the update is dropped.
        try {
            if (requestCode == 1098) {
                activity.loadingDialog.dismiss();
                if ("-30000".equals(resultCode)) {
                    BaseEntity baseentity = (BaseEntity) response;
                    // The subtitle toast shows whenever the subtitle is non-empty, for any
                    // category, before the category is checked.
                    if (!TextUtils.isEmpty(baseentity.getSubtitle()))
                        Toast.makeText(activity, baseentity.getSubtitle(), Toast.LENGTH_SHORT).show();
                    if ("10000".equals(baseentity.getCategory())) {
                        KBBApplication.getInstance().setAppVisible(false);
                        activity.sendDeleteBroadcast();
                        activity.finish();
                    }
                }
            } else if (requestCode == 1115) {
                activity.loadingDialog.dismiss();
                if ("-30000".equals(resultCode)) {
                    BaseEntity baseentity = (BaseEntity) response;
                    if (!TextUtils.isEmpty(baseentity.getSubtitle()))
                        Toast.makeText(activity, baseentity.getSubtitle(), Toast.LENGTH_SHORT).show();
                    if ("10000".equals(baseentity.getCategory())) {
                        activity.findViewById(R.id.view_bottom_btn).setVisibility(View.GONE);
                        activity.sendCheckDeleteBroadcast();
                    }
                }
            } else
                if (requestCode == 1229)
                    if ("-30000".equals(resultCode)) {
                        TaskWrapper taskwrapper = (TaskWrapper) response;
                        // For 1229 the subtitle shows only when the category is not "10000", as a
                        // long toast; a successful task with any status other than 1 shows
                        // nothing.
                        if ("10000".equals(taskwrapper.getCategory())) {
                            if (taskwrapper.getItem().getStatus() == 1)
                                activity.showIntegralToast(taskwrapper.getItem());
                        } else if (!TextUtils.isEmpty(taskwrapper.getSubtitle()))
                            Toast.makeText(activity.getApplicationContext(), taskwrapper.getSubtitle(), Toast.LENGTH_LONG).show();
                    }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
