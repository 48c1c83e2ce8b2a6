/*
 * Click handler that builds the task page URL from the configured task URL plus the stored
 * Ssession and Schoolid preferences, then opens it in a WebTitleActivity titled with
 * HomeActivity's task title.
 */
package com.renvofen.seebaby.task;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.renvofen.seebaby.HomeActivity;

class WebShopTaskClickListener implements View.OnClickListener {

    final WebShopActivity activity;

    WebShopTaskClickListener(WebShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PrefsHelper prefsHelper = new PrefsHelper(null);
        String schoolTitle = HomeActivity.getTaskTitle();
        String ssession = prefsHelper.getString("Ssession");
        String latestSchoolId = prefsHelper.getString("Schoolid");
        String url = KBBApplication.getInstance().getSettingsModel().getTaskUrl();
        // The query is appended as is, so the configured URL must already end in ? or &. For
        // example, base task? with session S and school 7 gives task?sessionid=S&schoolid=7. A
        // null value is written as the text null.
        url += "sessionid=" + ssession + "&schoolid=" + latestSchoolId;
        // An empty or null title falls back to a fixed default title.
        schoolTitle = TextUtils.isEmpty(schoolTitle) ? "我的任务" : schoolTitle;
        activity.startActivity(new Intent(activity, WebTitleActivity.class)
                .putExtra("url", url)
                .putExtra("title", schoolTitle));
    }
}
