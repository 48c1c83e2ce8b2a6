/*
 * Reacts to a tab change in PickUpActivity's radio group by posting a PickUpTabSwitchRunnable with
 * the checked id through runOnUiThread.
 */
package com.renvofen.seebaby;

import android.widget.RadioGroup;

class PickUpTabCheckedListener implements
        RadioGroup.OnCheckedChangeListener {

    final PickUpActivity activity;

    PickUpTabCheckedListener(PickUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.runOnUiThread(
                new PickUpTabSwitchRunnable(this, checkedId));
    }

}
