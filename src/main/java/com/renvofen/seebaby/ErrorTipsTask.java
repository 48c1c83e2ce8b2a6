/*
 * Handles a reply for a base screen. Request 1055 carries the server time, which is written into
 * the activity's mSpUtil store. Every other request is passed to showErrorTips.
 */
package com.renvofen.seebaby;

import android.util.Log;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.util.DateUtil;

class ErrorTipsTask implements Runnable {
    final BaseActivity activity;
    final int requestCode;
    final String resultCode;
    final Object data;

    ErrorTipsTask(BaseActivity activity, int requestCode, String resultCode, Object data) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            // A 1055 reply never reaches showErrorTips, even on failure, so its errors produce no
            // tip.
            if (requestCode == 1055) {
                if ("-30000".equals(resultCode)) {
                    BaseEntity dto = (BaseEntity) data;
                    if ("10000".equals(dto.getCategory())) {
                        // The server time is read from the entity's image URL field; substr turns
                        // it into the text stored as server_time.
                        String serverTime = DateUtil.substr(dto.getImageUrl(), DateUtil.TYPE_DATE, DateUtil.TYPE_DATE_TIME);
                        // The same field, run through skipPrefix and parseMillis, becomes the
                        // millisecond value stored separately as server_time_for_chat.
                        long serverTimeLong = DateUtil.parseMillis(DateUtil.skipPrefix(dto.getImageUrl(), DateUtil.TYPE_DATE_TIME));
                        Log.d("1237", "serverTime:" + serverTime);
                        Log.d("1237", "serverTimeLong:" + serverTimeLong);
                        activity.mSpUtil.putLong("server_time_for_chat", serverTimeLong);
                        activity.mSpUtil.putString("server_time", serverTime);
                    }
                }
            } else {
                activity.showErrorTips(requestCode, resultCode, data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
