/*
 * Handles the buttons of the picture source dialog on PresenceActivity. The dialog always closes
 * first. The camera and gallery choices then start an activity for a result, which
 * PresenceActivity tells apart by request code.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;

import java.io.File;

/**
 * The picture source dialog of PresenceActivity. Taking a photo writes baby_head.jpg under the
 * photo path (request 1010), picking one opens the gallery (request 1011); every button closes the
 * dialog.
 */
class PickerDialogClickListener implements View.OnClickListener {
    final PresenceActivity activity;

    PickerDialogClickListener(PresenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickerDialog.dismiss();
        if (v.getId() == R.id.tv_take_photo) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera app writes the full-size picture to this file and
            // returns no data in the result intent. The result handler has to read the same path.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(PhotoUtils.getPhotoPath(), "baby_head.jpg")));
            // Set before each external activity starts. Other views of the dialog only close it.
            KBBApplication.getInstance().setAppVisible(false);
            activity.startActivityForResult(intent, 1010);
        } else if (v.getId() == R.id.tv_pick_photo) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            KBBApplication.getInstance().setAppVisible(false);
            activity.startActivityForResult(intent, 1011);
        }
    }
}
