/*
 * Long-click handler for a video row's play and delete views: unless the retry count is 2, it asks
 * the listener to remove the task by its timestamp.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.UploadTask;

class VideoLongClickListener implements View.OnLongClickListener {
    final VideoListAdapter adapter;
    final UploadTask item;

    VideoLongClickListener(VideoListAdapter adapter, UploadTask item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.item.getRetryCount() != 2 && this.adapter.listener != null) {
            this.adapter.listener.onRemove(this.item.getTimestamp());
        }

        // Returning false leaves the long click unconsumed.
        return false;
    }
}
