/*
 * Handles clicks in HomeActivity's popup dialog: it closes the popup and, for tv_do_task, opens
 * WebTitleActivity on the integral task page, passing the session and school id from prefs.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elraro.util.ActionCodes;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.task.WebTitleActivity;

class HomeIntegralClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeIntegralClickListener(HomeActivity homeactivity) {
        super();
        activity = homeactivity;
    }


    public void onClick(View v) {
        try {
            // The popup is dismissed for every clicked view, and only tv_do_task goes on to open a
            // page.
            activity.popupDialog.dismiss();
            switch (v.getId()) {
                case R.id.tv_do_task: {
                    String title = null;
                    // The module title is looked up only when the feature is enabled; otherwise the
                    // title falls back to a fixed string.
                    if (KBBApplication.getInstance().isFeatureEnabled(ActionCodes.ydCode0029002)) {
                        title = HomeActivity.getTaskTitle();
                    }
                    // The session and school values are appended straight after
                    // getIntegralTaskUrl(), with no separator added before "sessionid=", so a base
                    // ending in "?" with session "s1" and school "7" ends in
                    // "?sessionid=s1&schoolid=7". A null or empty title falls back to the fixed
                    // title string.
                    activity.startActivity(new Intent(activity.getApplicationContext(), WebTitleActivity.class)
                            .putExtra("url", KBBApplication.getInstance().getSettingsModel().getIntegralTaskUrl() + "sessionid=" + activity.prefs.getString("Ssession") + "&" + "schoolid=" + activity.prefs.getString("Schoolid"))
                            .putExtra("title", TextUtils.isEmpty(title) ? "积分任务" : title));

                    break;

                }
            }
        } catch (Exception e) {
            // Any exception is printed and ends the click handling.
            e.printStackTrace();
        }
    }

}
