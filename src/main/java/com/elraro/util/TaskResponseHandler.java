/*
 * Handles the server reply to one task's record submission and settles the task. For request codes
 * 1096, 1097 and 1151, status -30000 with category 10000 counts as success. On success the cached
 * media is deleted, and the task is removed from the list or, while the manager is paused, kept
 * with retry count 3. Listeners are then told it finished and a broadcast goes out. Any other
 * category sets error 61 and may show the reply's subtitle as a toast, and any other status sets
 * error 62. Other request codes are ignored.
 */
package com.elraro.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.api.request.ResponseListener;
import com.elraro.database.MediaUrlCache;
import com.elraro.entity.UploadTask;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.TaskWrapper;
import com.renvofen.seebaby.HomeActivity;

class TaskResponseHandler implements ResponseListener {
    final DynamicUploadManager outer;
    final UploadTask task;

    TaskResponseHandler(DynamicUploadManager outer, UploadTask task) {
        this.outer = outer;
        this.task = task;
    }

    @Override
    public void onResponse(int requestCode, String status, Object response) {
        try {
            if (requestCode == 1096
                    || requestCode == 1097) {
                if("-30000".equals(status)) {
                    BaseEntity result = (BaseEntity) response;

                    if("10000".equals(result.getCategory())){
                        MediaUrlCache.deleteMedia(task.getTimestamp());

                        if(outer.paused)
                            task.setRetryCount(3);
                        else {
                            // Removal goes through getTasks, so it acts on the list of the school
                            // selected when the reply arrives.
                            outer.getTasks().remove(task);

                            if (outer.callback != null)
                                outer.callback.onTasksChanged();
                        }

                        if(outer.listener != null)
                            outer.listener.onTaskFinished(task.getTimestamp());

                        outer.broadcastUpdate(task.getType());
                    }
                    else{
                        task.setLastError(61);
                        // Retry count 0 leaves the task listed, so retry can submit it again.
                        task.setRetryCount(0);

                        if(outer.listener != null)
                            outer.listener.onTaskError(task.getTimestamp(), 61);

                        // The toast needs the home screen instance to reach the UI thread; without
                        // it, or with an empty subtitle, nothing is shown.
                        if(HomeActivity.instance != null && !TextUtils.isEmpty(result.getSubtitle()))
                            HomeActivity.instance.runOnUiThread(new ShowFailureToast(this, result));
                    }
                }
                else{
                    task.setLastError(62);
                    task.setRetryCount(0);

                    if(outer.listener != null)
                        outer.listener.onTaskError(task.getTimestamp(), 62);
                }
            } else if (requestCode == 1151) {
                if("-30000".equals(status)) {
                    TaskWrapper result = (TaskWrapper) response;

                    if ("10000".equals(result.getCategory())) {
                        MediaUrlCache.deleteMedia(task.getTimestamp());

                        // Saves in preferences a mapping from the uploaded file key, which
                        // TaskProgressListener stored as the grade name, to the local file path
                        // held in subject.
                        if (!TextUtils.isEmpty(task.getSubject()))
                            new PrefsHelper(null).putString(task.getGradeName(), task.getSubject());

                        if(outer.paused)
                            task.setRetryCount(3);
                        else {
                            outer.getTasks().remove(task);

                            if (outer.callback != null)
                                outer.callback.onTasksChanged();
                        }

                        if(outer.listener != null)
                            outer.listener.onTaskFinished(task.getTimestamp());

                        try {
                            // Life record and height tasks get their own broadcast carrying the
                            // reply's item as a serializable extra, while other kinds use
                            // broadcastUpdate. A failure here is printed and leaves the finished
                            // state as it is.
                            if(task.getType() == UploadKind.czda_liferecord || task.getType() == UploadKind.czda_height){
                                Intent intent = new Intent("com.seebaby.yd.outbox.updte.liferecord");
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("IntegralTaskInfo", result.getItem());
                                intent.putExtras(bundle);
                                KBBApplication.getInstance().sendBroadcast(intent);
                            }
                            else
                                outer.broadcastUpdate(task.getType());
                        }
                        catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                    else {
                        task.setLastError(61);
                        task.setRetryCount(0);

                        if(outer.listener != null)
                            outer.listener.onTaskError(task.getTimestamp(), 61);

                        if(HomeActivity.instance != null && !TextUtils.isEmpty(result.getSubtitle()))
                            HomeActivity.instance.runOnUiThread(new ShowErrorToast(this, result));
                    }
                }
                else{
                    task.setLastError(62);
                    task.setRetryCount(0);

                    if(outer.listener != null)
                        outer.listener.onTaskError(task.getTimestamp(), 62);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
