/*
 * Applies a month-data response to the baby-sign calendar. Both loaders are dismissed first. For
 * result "-30000" the data is cast to SettingsBundle: category "10000" caches the month's map
 * under the bundle name and refreshes the calendar when that name is the month on screen, and
 * other categories switch to the list view and toast the subtitle. Other result codes are checked
 * against the displayed month, and the list view is shown when the month has no data.
 * showErrorTips runs last on every path except the early return, and any exception is only logged.
 */
package com.renvofen.seebaby;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elraro.entity.dto.SettingsBundle;

import java.util.Calendar;
import java.util.HashMap;

class BabySignResultTask implements Runnable {
    final BabySignActivity activity;
    final String resultCode;
    final Object data;
    final int requestType;

    BabySignResultTask(BabySignActivity activity, String resultCode, Object data, int requestType) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.data = data;
        this.requestType = requestType;
    }
    
    @Override
    public void run() {
        try {
            activity.loader.dismiss();
            activity.stopLoading();

            if ("-30000".equals(resultCode)) {
                // A failed cast or null data lands in the outer catch, which skips the remaining
                // view updates and showErrorTips.
                SettingsBundle settingsBundle = (SettingsBundle) data;
                if ("10000".equals(settingsBundle.getCategory())) {
                    if (settingsBundle.isEnabled()) {
                        // The toast depends on isEnabled, but caching and refresh happen either
                        // way.
                        Toast.makeText(activity, R.string.data_tagging_succeed,
                                Toast.LENGTH_SHORT).show();
                    }
                    if (settingsBundle.getMap() != null) {
                        // Keyed by the bundle name, which is compared below with a year-dash-month
                        // string. A null map is stored as an empty HashMap, so the month still
                        // gets a cache entry.
                        activity.cache.put(settingsBundle.getName(), settingsBundle.getMap());
                    } else{
                        activity.cache.put(settingsBundle.getName(), new HashMap<>());
                    }
                    // Calendar.MONTH is zero-based, so adding 1 and padding to two digits turns
                    // MONTH 0 into "01" and MONTH 11 into "12".
                    if ((activity.currentDate.get(Calendar.YEAR)
                            + "-"
                            + String.format("%02d",
                                    activity.currentDate.get(Calendar.MONTH) + 1))
                                    .equals(settingsBundle.getName())) {
                        // Views are only switched when the calendar is hidden, so a calendar
                        // already on screen is not toggled again.
                        if (activity.findViewById(R.id.schedule_layout).getVisibility() != View.VISIBLE) {
                            activity.findViewById(R.id.schedule_layout).setVisibility(
                                    View.VISIBLE);
                            activity.findViewById(R.id.list_layout).setVisibility(
                                    View.GONE);
                        }
                        activity.hideHint();
                        activity.refreshMonth();
                    }
                } else {
                    // A reply for a month other than the displayed one leaves the screen
                    // untouched, and this branch caches nothing.
                    if ((activity.currentDate.get(Calendar.YEAR)
                            + "-"
                            + String.format("%02d",
                                    activity.currentDate.get(Calendar.MONTH) + 1))
                                    .equals(settingsBundle.getName())) {
                        activity.hideHint();
                        activity.findViewById(R.id.schedule_layout).setVisibility(
                                View.GONE);
                        activity.findViewById(R.id.list_layout).setVisibility(
                                View.VISIBLE);
                        if (!TextUtils.isEmpty(settingsBundle.getSubtitle())) {
                            Toast.makeText(activity, settingsBundle.getSubtitle(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }else{
                try{
                    // Here data is expected to be the requested month string. If the cast fails,
                    // the exception is logged and handling continues as though the month matched.
                    String month = activity.currentDate.get(Calendar.YEAR)
                            + "-"
                            + String.format("%02d",
                                    activity.currentDate.get(Calendar.MONTH) + 1);
                    String currentMonth = (String)data;
                    // A null or empty month counts as a match. A different non-empty month returns
                    // early, skipping the list switch and showErrorTips.
                    if(!TextUtils.isEmpty(currentMonth) && !month.equals(currentMonth)){
                        return;
                    }
                }catch(Exception err){
                    err.printStackTrace();
                }
                activity.hideHint();
                //当前月无数据时显示
                if(!activity.hasMonthData()){
                    activity.findViewById(R.id.schedule_layout).setVisibility(
                            View.GONE);
                    activity.findViewById(R.id.list_layout).setVisibility(
                            View.VISIBLE);
                }
            }
            // Receives the raw request type, result code and data after either branch has updated
            // the views.
            activity.showErrorTips(requestType, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
