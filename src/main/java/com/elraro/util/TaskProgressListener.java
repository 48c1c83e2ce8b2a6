/*
 * Receives storage-upload events for one UploadJob and drives it forward, reading and writing the
 * job's fields directly. Progress updates the task's byte count. Success records the returned key
 * and moves on to the next file or to submission. Failure refreshes the token on 401 and retries
 * the same file.
 */
package com.elraro.util;

import android.text.TextUtils;
import android.util.Log;

import com.elraro.database.MediaUrlCache;

class TaskProgressListener implements UploadListener {
    final UploadJob uploadTask;

    TaskProgressListener(UploadJob uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onProgress(double progress) {
        Log.d("333","onProcess index:" + uploadTask.index + ",percent:" + progress);

        if(uploadTask.task.isFinished())
            return;

        // Values below the last one reported are ignored, so the bar never moves backwards within
        // one file.
        if(uploadTask.lastProgress > progress)
            return;

        uploadTask.lastProgress = progress;
        // Bytes done are the earlier files plus this file's share: with doneSize 300, timestamp
        // 200 and progress 0.5, the task shows 400 of totalSize.
        uploadTask.task.updateProgress((long)(uploadTask.doneSize + uploadTask.currentFile.timestamp * progress), uploadTask.totalSize);

        if(uploadTask.outer.listener != null)
            uploadTask.outer.listener.onTaskUpdated(uploadTask.task);
    }

    @Override
    public void onFailure(int errorCode) {
        int waitCount = 0;
        Log.d("333", "onFailure index:" + uploadTask.index + ",size:" + uploadTask.files.size() + ",error" + errorCode);

        // Only the first 401 requests a token; later ones find tokenExpired already set.
        if (401 == errorCode && !uploadTask.outer.tokenExpired) {
            uploadTask.outer.tokenExpired = true;
            uploadTask.outer.client.requestUploadToken();
        }

        if(uploadTask.task.isFinished())
            return;

        // Each file gets up to ten retries, and the count resets per file in uploadNextFile. After
        // a 401, the retry first waits up to 60 × 500 ms for tokenExpired to clear, then uses
        // whatever token is current.
        if (uploadTask.retryCount < 10) {
            try {
                // wait while a new token is being requested
                while (uploadTask.outer.tokenExpired
                        && 401 == errorCode && waitCount < 60) {
                    waitCount++;

                    Thread.sleep(500);
                }
            } catch (Exception ex) {
                // ignored, the upload is retried anyway
            }

            uploadTask.retryCount++;
            uploadTask.uploader.uploadFilePath(uploadTask.currentFile.fileName, uploadTask.outer.qiniuToken);
        } else {
            // Once retries run out, 612 sets retry count 4 and reports the task deleted; other
            // codes report an error.
            uploadTask.task.setLastError(errorCode);
            uploadTask.task.setRetryCount(612 == errorCode ? 4 : waitCount);

            if(uploadTask.outer.listener != null) {
                if (612 == errorCode)
                    uploadTask.outer.listener.onTaskDeleted(uploadTask.task.getTimestamp());
                else
                    uploadTask.outer.listener.onTaskError(uploadTask.task.getTimestamp(), errorCode);
            }
        }
    }

    @Override
    public void onSuccess(String key) {
        Log.d("333","onSuccess index:" + uploadTask.index + ",size:" + uploadTask.files.size());

        if(uploadTask.task.isFinished())
            return;

        // A subject means a single video file: its key is saved as the video URL and as the grade
        // name, and the record is submitted at once.
        if(!TextUtils.isEmpty(uploadTask.task.getSubject())){
            MediaUrlCache.saveVideoUrl(uploadTask.task.getTimestamp(), key);
            uploadTask.task.setGradeName(key);
            uploadTask.outer.upload(uploadTask.task);
        }
        else{
            uploadTask.currentFile.url = key;
            uploadTask.uploadNextFile();
        }
    }
}
