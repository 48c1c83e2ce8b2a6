/*
 * View cache for one video row. VideoListAdapter fills every field when a row is inflated, and the
 * delete and play views get new listeners on each bind.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class VideoViewHolder {
    ImageView thumbView;
    TextView titleView;
    TextView dateView;
    View coverView;
    TextView statusView;
    ProgressBar progressBar;
    View retryView;
    View playView;
    View deleteView;

    final VideoListAdapter adapter;

    VideoViewHolder(VideoListAdapter adapter) {
        this.adapter = adapter;
    }
}
