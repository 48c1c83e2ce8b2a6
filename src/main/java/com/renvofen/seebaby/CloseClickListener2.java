/*
 * Close button for the QR scanner: marks the app not visible through the application singleton,
 * then finishes the scanner activity.
 */
package com.renvofen.seebaby;

import android.view.View;

import com.elraro.util.KBBApplication;

class CloseClickListener2 implements View.OnClickListener {
    final ScannerQRCodeActivity activity;

    CloseClickListener2(ScannerQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KBBApplication.getInstance().setAppVisible(false);
        this.activity.finish();
    }
}
