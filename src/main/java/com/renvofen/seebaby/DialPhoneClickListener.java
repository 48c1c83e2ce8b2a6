/*
 * Opens the phone dialer with the pickup's number, or shows the no_pickup_phone toast when the
 * number is null or empty.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class DialPhoneClickListener implements View.OnClickListener {
    final PickUpActivity activity;

    final String phone;

    DialPhoneClickListener(PickUpActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    public void onClick(View v) {
        if (TextUtils.isEmpty(this.phone)) {
            Toast.makeText(this.activity, R.string.no_pickup_phone, Toast.LENGTH_SHORT).show();
        } else {
            // ACTION_DIAL only fills in the dialer; it places no call by itself.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.phone));
            this.activity.startActivity(intent);
        }
        // The dialog closes in both branches, after the dialer starts or the toast shows.
        this.activity.dialog.dismiss();
    }
}
