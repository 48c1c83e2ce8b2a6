/*
 * Opens PresenceActivity from the archives screen when the owner taps the presence area, passing
 * the picture list plus the upload URL and upload-token extras held by the activity.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.view.View;

import com.elraro.util.KBBApplication;

class ArchivesPresenceClickListener implements View.OnClickListener {
    final ArchivesActivity activity;

    ArchivesPresenceClickListener(ArchivesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing until the archives are loaded and isSelfArchives is set, so another
        // person's archives never open this screen.
        if (activity.archives != null && activity.isSelfArchives) {
            KBBApplication.getInstance().setAppVisible(false);
            Intent intent = new Intent(activity, PresenceActivity.class);
            intent.putStringArrayListExtra("presence_picture_list", activity.archives.getPictureList());
            intent.putExtra("qiniu_url", activity.qiniuUrl);
            intent.putExtra("qiniu_uptoken", activity.qiniuUpToken);
            activity.startActivity(intent);
        }
    }
}
