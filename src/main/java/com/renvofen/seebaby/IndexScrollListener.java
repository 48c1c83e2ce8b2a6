/*
 * Jumps the roll-call list to the first row for a letter chosen on the side index bar, using the
 * activity's letterIndexes table of row positions.
 */
package com.renvofen.seebaby;

import android.widget.ListView;

import com.ui.base.LetterScrollCallback;

class IndexScrollListener implements LetterScrollCallback {
    final RollCallHistoryActivity activity;

    IndexScrollListener(RollCallHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(String letter) {
        try {
            if(this.activity.pullRefreshList != null) {
                // The letter's first char code picks the slot; for example 'C' is 67, giving slot
                // 67 - 65 = 2. A stored -1 means no row starts with that letter, so the list stays
                // where it is. A char outside the table throws and is only printed.
                int index = letter.charAt(0);
                // '#' maps to the last slot, 'A'..'Z' to slots 0..25
                if(index == 35) {
                    if(this.activity.letterIndexes[this.activity.letterIndexes.length - 1] != -1) {
                        ((ListView)this.activity.pullRefreshList.getRefreshableView()).setSelection(this.activity.letterIndexes[this.activity.letterIndexes.length - 1]);
                    }
                }
                else if(this.activity.letterIndexes[index - 65] != -1) {
                    ((ListView)this.activity.pullRefreshList.getRefreshableView()).setSelection(this.activity.letterIndexes[index - 65]);
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
