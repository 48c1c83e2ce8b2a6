/*
 * Handles two server responses for MassTargetActivity, chosen by requestCode. For 1062 with result
 * "-30000" and ModuleList code "10000", the groups go to the activity's handler as message -999
 * and the method returns. Otherwise the server message is shown as a toast when present, the
 * loading dialog is dismissed and the empty view is shown. For 1210 with the same codes and an
 * item of type 1, the item's toast count is saved under a key made of the user id, the school id
 * and a fixed suffix. A toast runnable is then queued on the UI thread.
 */
package com.renvofen.seebaby.chat;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elraro.entity.dto.ModuleList;
import com.elraro.entity.dto.TaskWrapper;
import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class MassTargetResultTask implements Runnable {
    
    final MassTargetActivity activity;

    final int requestCode;
    
    final String resultCode;

    final Object data;
    
    MassTargetResultTask(MassTargetActivity activity, int requestCode, String resultCode, Object responseObject) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = responseObject;
    }

    @Override
    public void run() {
        try {
            if (this.requestCode == 1062) {
                // Any other result code goes straight to dismissing the dialog and showing the
                // empty view.
                if ("-30000".equals(this.resultCode)) {
                    ModuleList ml = (ModuleList) this.data;
                    if ("10000".equals(ml.getCode())) {
                        Message msg = new Message();
                        msg.what = -999;
                        msg.obj = ml.getGroups();
                        this.activity.handler.sendMessage(msg);
                        return;
                    } else {
                        if (!TextUtils.isEmpty(ml.getMessage())) {
                            ToastUtils.showToast(this.activity, ml.getMessage());
                        }
                    }
                }
                this.activity.loadingHelper.dismiss();
                this.activity.findViewById(R.id.empty).setVisibility(View.VISIBLE);
            } else if (this.requestCode == 1210) {
                if ("-30000".equals(this.resultCode)) {
                    TaskWrapper item = (TaskWrapper) this.data;
                    if ("10000".equals(item.getCode()) && item.getItem().getType() == 1) {
                        this.activity.preferences.savePreference(
                                this.activity.preferences.getPreference("myself_userid")
                                + this.activity.preferences.getPreference("Schoolid")
                                + "chat_show_toast_count", item.getItem().getToastCount());
                        this.activity.runOnUiThread(new MassTargetIntegralToastRunnable(this, item));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
