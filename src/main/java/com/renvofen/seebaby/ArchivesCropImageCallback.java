/*
 * Receives the result of an image crop for ArchivesActivity: a completed crop hands its Uri to
 * setAvatar, while cancel and error are ignored.
 */
package com.renvofen.seebaby;

import android.net.Uri;

import com.elraro.util.cropimage.CropImageCallback;

class ArchivesCropImageCallback implements CropImageCallback {

    final ArchivesActivity activity;

    ArchivesCropImageCallback(ArchivesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onComplete(Uri uri) {
        activity.setAvatar(uri);
    }

}
