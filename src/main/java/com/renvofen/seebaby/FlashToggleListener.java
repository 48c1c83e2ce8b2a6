/*
 * Toggles the camera light from the scanner screen through the CameraManager singleton and swaps
 * the button icon to match.
 */
package com.renvofen.seebaby;

import android.view.View;

import com.elraro.zxing.CameraManager;

class FlashToggleListener implements View.OnClickListener {
    final ScannerQRCodeActivity activity;

    FlashToggleListener(ScannerQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The activity's scanning flag records whether the light is on: when true the light is
            // closed and the icon set to flashlight_on, otherwise the reverse. The flag is
            // assigned after the camera call, so a failed call leaves it unchanged.
            if(this.activity.scanning) {
                CameraManager.getInstance().closeLight();
                this.activity.flashIcon.setImageResource(R.drawable.zxing_scan_flashlight_on);
                this.activity.scanning = false;
            }
            else {
                CameraManager.getInstance().openLight();
                this.activity.flashIcon.setImageResource(R.drawable.zxing_scan_flashlight_off);
                this.activity.scanning = true;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
