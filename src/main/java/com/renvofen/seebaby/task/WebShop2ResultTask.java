/*
 * Runnable that applies one result to WebShopActivity2. Only status code 1240 with status "-30000"
 * has an effect: the result is treated as an ExtraData record. If its code is "10000", the record
 * is shown through showLuckyRecord. Otherwise, a non-empty message is shown in a toast tied to the
 * activity.
 */
package com.renvofen.seebaby.task;

import android.text.TextUtils;

import com.elraro.entity.dto.ExtraData;
import com.elraro.util.ToastUtils;

class WebShop2ResultTask implements Runnable {

    final WebShopActivity2 activity;
    final int statusCode;
    final String status;
    final Object result;

    WebShop2ResultTask(WebShopActivity2 activity, int statusCode, String status, Object result) {
        this.activity = activity;
        this.statusCode = statusCode;
        this.status = status;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            // Every other status code falls through to default and is ignored.
            switch (statusCode) {
                case 1240:
                    if ("-30000".equals(status)) {
                        ExtraData cardRecord = (ExtraData) result;
                        if ("10000".equals(cardRecord.getCode())) {
                            activity.showLuckyRecord(cardRecord);
                        } else if (!TextUtils.isEmpty(cardRecord.getMessage())) {
                            ToastUtils.showToast(activity, cardRecord.getMessage());
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A null or non-ExtraData result throws inside the try and is only printed, so the
            // activity shows nothing.
            e.printStackTrace();
        }
    }
}
