/*
 * Handles clicks in the video player's menu dialog. Every click closes the dialog, and the share
 * item then runs a network check on the UI thread before the video is downloaded.
 */
package com.renvofen.seebaby.liferecord;

import android.view.View;

import com.renvofen.seebaby.R;

class MicroVideoPlayClickListener implements View.OnClickListener {

    final MicroVideoPlayActivity activity;

    MicroVideoPlayClickListener(MicroVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        switch (v.getId()) {
            case R.id.home_share_tv:
                activity.runOnUiThread(new NetworkCheckRunnable(this));
        }
    }

}
