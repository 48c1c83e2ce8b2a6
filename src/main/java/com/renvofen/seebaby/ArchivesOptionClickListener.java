/*
 * Handles the buttons of the archives option dialog: the dialog is closed first, then the clicked
 * view's id picks photo capture, picture choice or level info.
 */
package com.renvofen.seebaby;

import android.view.View;

import com.elraro.util.PhotoUtils;

class ArchivesOptionClickListener implements View.OnClickListener {
    final ArchivesActivity activity;

    ArchivesOptionClickListener(ArchivesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickerDialog.dismiss();
        switch (v.getId()) {
            case R.id.btn_photo_capture:
                // Photo capture needs mounted external storage; without it only a toast is shown.
                if (!PhotoUtils.isSdCardMounted()) {
                    activity.showToast(R.string.sdcard_notmounted);
                    return;
                } else {
                    // The flag is true for the capture button and false for the picture button.
                    activity.openImageCropper(true);
                    return;
                }
            case R.id.btn_picture:
                activity.openImageCropper(false);
                return;
            case R.id.btn_signup:
                // Without loaded archives the signup button does nothing.
                if (activity.archives != null) {
                    activity.bindLevelInfo(activity.archives.getLevelInfo());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
