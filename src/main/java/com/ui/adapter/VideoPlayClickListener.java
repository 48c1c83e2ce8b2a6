/*
 * Opens MicroVideoPlayActivity for a task whose subject is not empty, passing the subject as the
 * filepath extra. A task without a subject ignores the click.
 */
package com.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elraro.entity.UploadTask;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.liferecord.MicroVideoPlayActivity;

class VideoPlayClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    final UploadTask item;

    VideoPlayClickListener(VideoListAdapter adapter, UploadTask item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(this.item.getSubject())) {
            KBBApplication.getInstance().setAppVisible(false);
            // The activity is started from the adapter's getContext(), which is the context given
            // to the adapter's constructor.
            this.adapter.getContext().startActivity((new Intent(this.adapter.getContext(), MicroVideoPlayActivity.class)).putExtra("filepath", this.item.getSubject()));

        }
    }
}
