/*
 * Click handler on a video row's delete view. It acts only for tasks whose retry count is 0 or 4.
 * When the app is not in the background, or Wi-Fi is connected, it retries the task through
 * DynamicUploadManager and refreshes the list. Otherwise it passes the task to the listener's
 * onDownload.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.UploadTask;
import com.elraro.util.DynamicUploadManager;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;

class VideoDownloadClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    final UploadTask item;

    VideoDownloadClickListener(VideoListAdapter adapter, UploadTask item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (this.item.getRetryCount() == 0 || this.item.getRetryCount() == 4) {
            if (!KBBApplication.getInstance().isInBackground() || PhotoUtils.isWifiConnected(this.adapter.getContext())) {
                DynamicUploadManager.getInstance().retry(this.item);
                this.adapter.notifyDataSetChanged();
            } else if (this.adapter.listener != null) {
                this.adapter.listener.onDownload(this.item);
            }
        }

    }
}
