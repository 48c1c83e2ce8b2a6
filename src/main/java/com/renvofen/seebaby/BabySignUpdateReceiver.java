/*
 * Reloads the baby sign month data when a "babysign.update" broadcast arrives; other actions are
 * ignored.
 */
package com.renvofen.seebaby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

class BabySignUpdateReceiver extends BroadcastReceiver {
    final BabySignActivity activity;

    BabySignUpdateReceiver(BabySignActivity babySignActivity) {
        this.activity = babySignActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("babysign.update".equals(intent.getAction())) {
            try {
                // The month key is the year, a dash and the month plus 1 padded to two digits, so
                // Calendar month index 5 becomes "06".
                activity.presenter.loadMonthSignData("", activity.initialDate.get(Calendar.YEAR) + "-" + String.format("%02d", activity.initialDate.get(Calendar.MONTH) + 1), activity.babyId, true);
            } catch (Exception e) {
                // Failures are logged and printed, so the receiver does not throw.
                Log.e("home", "签到界面接到广播刷新异常");
                e.printStackTrace();
            }
        }
    }
}
