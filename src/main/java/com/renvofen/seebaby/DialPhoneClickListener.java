package com.renvofen.seebaby;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the dialer for the pickup phone, or shows a toast when the phone is null or empty. The
 * dialog closes either way.
 */
class DialPhoneClickListener implements View.OnClickListener {
    final PickUpActivity activity;

    final String phone;

    DialPhoneClickListener(PickUpActivity paramPickUpActivity, String paramString) {
        this.activity = paramPickUpActivity;
        this.phone = paramString;
    }

    public void onClick(View paramView) {
        if (TextUtils.isEmpty(this.phone)) {
            Toast.makeText(this.activity, R.string.no_pickup_phone, Toast.LENGTH_SHORT).show();
        } else {
            // ACTION_DIAL only fills in the number, so no call permission is needed.
            Intent localIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.phone));
            this.activity.startActivity(localIntent);
        }
        this.activity.dialog.dismiss();
    }
}
