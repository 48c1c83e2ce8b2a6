package com.renvofen.seebaby;

import android.content.Intent;

import com.elraro.entity.ContactEntry;
import com.elraro.util.KBBApplication;
import com.ui.adapter.OnNoticeClickListener;

/**
 * Opens the sign-in record for the tapped child.
 */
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
            // The extras take the values as stored: "selectedYear" gets selectedMonth and
            // "selectedMonth" gets selectedDay.
            intent.putExtra("selectedYear", this.activity.selectedMonth);
            intent.putExtra("selectedMonth", this.activity.selectedDay);
            // For the end period the day is endDay; for any other period the first day is passed.
            if(this.activity.selectedMonth == this.activity.endYear && this.activity.selectedDay == this.activity.endMonth) {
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
