/*
 * Receives download results from VideoDownloadTask through the looper of the thread that created
 * it. Message 0, sent on failure, re-enables and shows the thumbnail and play button and hides the
 * progress bar. Message 1, sent on success, starts the video view and sets the downloaded filePath
 * on it. Other codes are ignored.
 */
package com.renvofen.seebaby.liferecord;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PlayerMessageHandler extends Handler {
    final MicroVideoPlayActivity activity;

    PlayerMessageHandler(MicroVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            case 0:  //video download failed
                activity.thumbnailView.setEnabled(true);
                activity.playButton.setEnabled(true);
                activity.progressBar.setVisibility(View.GONE);
                activity.playButton.setVisibility(View.VISIBLE);
                activity.thumbnailView.setVisibility(View.VISIBLE);
                break;

            case 1:
                activity.videoView.start();
                activity.videoView.setVideoPath(activity.filePath);
                break;
        }
    }
}
