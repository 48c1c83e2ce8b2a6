/*
 * Opens the baby sign-in screen for a tapped contact entry. It passes the baby's id and name, plus
 * the year and month chosen in the roll-call history screen. The starting day depends on whether
 * that month is the last one in the activity's range.
 */
package com.renvofen.seebaby;

import android.content.Intent;

import com.elraro.entity.ContactEntry;
import com.elraro.util.KBBApplication;
import com.ui.adapter.OnNoticeClickListener;

class BabyClickListener implements OnNoticeClickListener {
    final RollCallHistoryActivity activity;

    BabyClickListener(RollCallHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ContactEntry contactentry) {
        try {
            Intent intent = new Intent(this.activity, BabySignActivity.class);
            intent.putExtra("baby_id", contactentry.getBabyId());
            intent.putExtra("baby_name", contactentry.getBabyName());
            intent.putExtra("selectedYear", this.activity.selectedYear);
            intent.putExtra("selectedMonth", this.activity.selectedMonth);
            // Only the range's final month starts on endDay; any other month starts on day 1. For
            // example, a range ending on the 17th of the selected month passes 17.
            if(this.activity.selectedYear == this.activity.endYear && this.activity.selectedMonth == this.activity.endMonth) {
                intent.putExtra("selectedDay", this.activity.endDay);
            }
            else {
                intent.putExtra("selectedDay", 1);
            }

            KBBApplication.getInstance().setAppVisible(false);
            this.activity.startActivity(intent);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
