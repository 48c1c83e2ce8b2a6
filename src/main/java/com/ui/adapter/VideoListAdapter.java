/*
 * Lists DynamicUploadManager's tasks as video rows, each with a thumbnail, title, date, status
 * text, progress bar, and retry, play and delete views. getView binds the media first and the
 * status second, then sets the progress bar and attaches new listeners built around the row's
 * task. The retry count chooses the status text, the retry view and whether progress is shown.
 * Whether the subject, the grade name and the title are empty decides where the thumbnail comes
 * from.
 */
package com.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elraro.entity.UploadTask;
import com.elraro.util.DynamicUploadManager;
import com.elraro.util.ImageHelper;
import com.elraro.util.ServerConfig;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class VideoListAdapter extends ArrayAdapter {
    VideoActionListener listener;
    private LayoutInflater inflater;
    private ArrayList<UploadTask> items;

    /**
     * No list is handed to ArrayAdapter; the tasks come from getTasks() and are read only by the
     * overridden count and item methods.
     */
    public VideoListAdapter(Context context, int layout) {
        super(context, layout);
        this.inflater = LayoutInflater.from(context);
        this.items = DynamicUploadManager.getInstance().getTasks();
    }

    private void bindStatus(VideoViewHolder holder, UploadTask task) {
        // Counts 0 and 4 are the only ones that show the retry view, which matches the counts
        // VideoDownloadClickListener acts on. Count 0 shows download_status_failure with the last
        // error when the task has one, or download_status_retry otherwise.
        if (task.getRetryCount() == 0) {
            holder.retryView.setVisibility(View.VISIBLE);
            if (task.hasError()) {
                holder.statusView.setText(this.getContext().getString(R.string.download_status_failure, task.getLastError()));
            } else {
                holder.statusView.setText(R.string.download_status_retry);
            }
        } else if (task.getRetryCount() == 4) {
            holder.retryView.setVisibility(View.VISIBLE);
            holder.statusView.setText(R.string.download_status_downloading_wait);
        } else if (task.getRetryCount() == 1) {
            holder.retryView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(task.getProgressText())) {
                holder.statusView.setText(R.string.download_status_downloading);
            } else {
                holder.statusView.setText(this.getContext().getString(R.string.download_status) + task.getProgressText());
            }
        } else if (task.getRetryCount() == 2) {
            holder.retryView.setVisibility(View.GONE);
            holder.statusView.setText(R.string.download_status_all);
        } else if (task.getRetryCount() == 3) {
            holder.retryView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.statusView.setText(R.string.download_status_fail);
        }

    }

    /**
     * Three cases. A task with no content hides play and shows its path in the date view. An empty
     * subject takes the thumbnail from the title. Otherwise the cover view is shown and the
     * subject or the grade name supplies the thumbnail.
     */
    private void bindMedia(VideoViewHolder holder, UploadTask task) {
        if (task.hasNoContent()) {
            holder.playView.setVisibility(View.GONE);
            holder.titleView.setText(R.string.preferences_clear_video_title);
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(task.getPath());
        } else {
            holder.playView.setVisibility(View.VISIBLE);
            holder.dateView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(task.getSubject())) {
                holder.coverView.setVisibility(View.GONE);
                holder.titleView.setText(R.string.download_video_title);
                String imageUrl = null;

                // first entry of the list, without its source prefix
                try {
                    // Keeps the text before the first comma and strips a leading uoriginal_obu_mp
                    // prefix. If the title is null, the exception is logged and imageUrl stays
                    // null.
                    imageUrl = task.getTitle().split(",")[0];
                    if (imageUrl.startsWith("uoriginal_obu_mp")) {
                        imageUrl = imageUrl.substring("uoriginal_obu_mp".length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only a value with the loaded_obu_mp prefix goes to display, with the prefix
                // removed. A null or unprefixed value goes to displayDefault.
                if (imageUrl == null || !imageUrl.startsWith("loaded_obu_mp")) {
                    ImageHelper.getInstance().displayDefault(holder.thumbView, imageUrl, R.drawable.default_image_small);
                } else {
                    imageUrl = imageUrl.substring("loaded_obu_mp".length());
                    ImageHelper.getInstance().display(holder.thumbView, imageUrl, R.drawable.default_image_small);
                }
            } else {
                holder.coverView.setVisibility(View.VISIBLE);
                holder.titleView.setText(R.string.download_media_title);
                // Without a grade name, the thumbnail is ImageHelper.thumbPrefix followed by the
                // subject. With one, it is the grade name plus a frame query at offset 0 and
                // thumbSize width; for example, grade name g with a thumbSize of 200 gives
                // g?vframe/jpg/offset/0/w/200.
                if (TextUtils.isEmpty(task.getGradeName())) {
                    ImageHelper.getInstance().display(holder.thumbView, ImageHelper.thumbPrefix + task.getSubject(), R.drawable.default_image_small);
                } else {
                    String imageUrl = (new StringBuffer(task.getGradeName())).append("?vframe/jpg/offset/0/w/").append(ServerConfig.thumbSize).toString();
                    ImageHelper.getInstance().display(holder.thumbView, imageUrl, R.drawable.default_image_small);
                }
            }
        }

    }

    /**
     * Returns null instead of throwing for a bad position or a null list.
     */
    public UploadTask getItemAt(int position) {
        UploadTask item = null;

        try {
            item = (UploadTask)this.items.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    public void setListener(VideoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getItemAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder holder;
        if (convertView != null) {
            holder = (VideoViewHolder)convertView.getTag();
        } else {
            holder = new VideoViewHolder(this);
            convertView = this.inflater.inflate(R.layout.video_list_item, null);
            holder.thumbView = (ImageView)convertView.findViewById(R.id.video_item_thumb);
            holder.coverView = convertView.findViewById(R.id.item_cover);
            holder.titleView = (TextView)convertView.findViewById(R.id.recording_item_title);
            holder.dateView = (TextView)convertView.findViewById(R.id.video_item_date);
            holder.statusView = (TextView)convertView.findViewById(R.id.video_item_status);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.video_item_progressBar);
            holder.retryView = convertView.findViewById(R.id.remove_btn);
            holder.playView = convertView.findViewById(R.id.recording_item_play);
            holder.deleteView = convertView.findViewById(R.id.recording_item_delete);
            convertView.setTag(holder);
        }

        // The next lines use the task directly, so this relies on position lying within the task
        // list.
        UploadTask item = this.getItemAt(position);
        // The delete view carries the task's timestamp as its tag.
        holder.deleteView.setTag(item.getTimestamp());
        this.bindMedia(holder, item);
        this.bindStatus(holder, item);
        // A click on the delete view goes to the retry logic. Long clicks on both the delete and
        // play views go to removal.
        holder.deleteView.setOnClickListener(new VideoDownloadClickListener(this, item));
        // Every count except 3 shows the bar with the task's progress, so a row hidden for count 3
        // shows the bar again when it is reused for another task.
        if (item.getRetryCount() != 3) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(item.getProgress());
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }

        holder.playView.setOnClickListener(new VideoPlayClickListener(this, item));
        VideoLongClickListener longClickListener = new VideoLongClickListener(this, item);
        holder.deleteView.setOnLongClickListener(longClickListener);
        holder.playView.setOnLongClickListener(longClickListener);
        return convertView;
    }
}
