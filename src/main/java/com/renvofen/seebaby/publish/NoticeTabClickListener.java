/*
 * Click handler for the date and time picker dialog of PublishNoticeActivity. The two tab ids
 * switch the dialog panel between its date and time layouts and restyle the tabs to match. The
 * submit id closes the dialog and writes the picked date and time into either the start field or
 * the end field, together with its label. Any other id just closes the dialog, and exceptions are
 * printed rather than passed on.
 */
package com.renvofen.seebaby.publish;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.renvofen.seebaby.R;

class NoticeTabClickListener implements View.OnClickListener {
    final PublishNoticeActivity activity;
    /**
     * Chooses what submit writes: true sets startTime and startTimeText, false sets endTime and
     * endTimeText.
     */
    final boolean isStart;
    /**
     * Dialog content in which notice_date and notice_time are looked up.
     */
    final View panel;
    final TextView firstTab;
    final TextView secondTab;

    NoticeTabClickListener(PublishNoticeActivity activity, boolean isStart,
            View panel, TextView firstTab, TextView secondTab) {
        this.activity = activity;
        this.isStart = isStart;
        this.panel = panel;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
            case R.id.picker_tab_date:
                View dateLayout = panel.findViewById(R.id.notice_date);
                // Acts only when notice_date is hidden, so tapping again changes nothing. It then
                // swaps the tab colours and backgrounds and shows notice_date in place of
                // notice_time.
                if (dateLayout.getVisibility() != View.VISIBLE) {
                    firstTab.setTextColor(Color.parseColor("#FFFFFFFF"));
                    firstTab.setBackgroundResource(R.drawable.segment_radio_left_press);
                    secondTab.setTextColor(Color.parseColor("#ff0780c1"));
                    secondTab.setBackgroundResource(R.drawable.segment_radio_right);
                    panel.findViewById(R.id.notice_time).setVisibility(View.GONE);
                    dateLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.picker_tab_time:
                View timeLayout = panel.findViewById(R.id.notice_time);
                // Mirror of the case above, showing notice_time in place of notice_date.
                if (timeLayout.getVisibility() != View.VISIBLE) {
                    firstTab.setTextColor(Color.parseColor("#ff0780c1"));
                    firstTab.setBackgroundResource(R.drawable.segment_radio_left);
                    secondTab.setTextColor(Color.parseColor("#FFFFFFFF"));
                    secondTab.setBackgroundResource(R.drawable.segment_radio_right_press);
                    panel.findViewById(R.id.notice_date).setVisibility(View.GONE);
                    timeLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.picker_submit:
                // The dialog is dismissed before the pickers are read, so a failure while building
                // the string still leaves it closed.
                activity.dialog.dismiss();
                if (isStart) {
                    // The stored value is the date picker's string, one space, then the time
                    // picker's string; the label shows the same text.
                    activity.startTime = activity.datePicker
                            .getDateString()
                            + " " + activity.timePicker.getTimeString();
                    activity.startTimeText.setText(activity.startTime);
                } else {
                    activity.endTime = activity.datePicker.getDateString()
                            + " " + activity.timePicker.getTimeString();
                    activity.endTimeText.setText(activity.endTime);
                }
                break;
            default:
                activity.dialog.dismiss();
                break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
