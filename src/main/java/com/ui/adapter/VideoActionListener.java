/*
 * Callbacks from video rows, given either a task or a task's timestamp.
 */
package com.ui.adapter;

import com.elraro.entity.UploadTask;

public interface VideoActionListener {
    void onDownload(UploadTask task);

    void onRemove(String timestamp);
}
