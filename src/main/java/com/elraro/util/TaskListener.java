/*
 * Receives progress and outcome events for each task, keyed by task timestamp, from the upload
 * manager and its helpers.
 */
package com.elraro.util;

import com.elraro.entity.UploadTask;

public interface TaskListener {
    void onTaskFinished(String timestamp);
    void onTaskError(String timestamp, int errorCode);
    void onTaskUpdated(UploadTask task);
    void onTaskUploaded(String timestamp);
    void onTaskDeleted(String timestamp);
}
