/*
 * Handles clicks in the bus map call dialog: the button with id genderMaleButton places a phone
 * call to the stored number, and any click then dismisses the activity's dialog.
 */
package com.renvofen.seebaby.bus;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renvofen.seebaby.R;

class BusCallClickListener implements View.OnClickListener {
    final BusMapActivity mapActivity;
    final String phone;

    BusCallClickListener(BusMapActivity activity, String phone) {
        this.mapActivity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.genderMaleButton) {
                mapActivity.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone)));
            }
            // Runs for every clicked view, so the other buttons only close the dialog.
            mapActivity.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
