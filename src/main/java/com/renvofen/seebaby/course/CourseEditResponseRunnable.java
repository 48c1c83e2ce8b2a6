/*
 * Handles one network reply for the edit activity on the UI thread. A reply is a success only when
 * the code is "-30000" and the entity category is "10000"; requestId then selects the activity
 * handler that receives the data. Categories "403", "118701" and "118801" reset the flags and
 * redraw the image and text state. Any other outcome, including an exception thrown here or in a
 * handler, only resets the flags.
 */
package com.renvofen.seebaby.course;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class CourseEditResponseRunnable implements Runnable {
    final CourseEditActivity activity;
    final String code;
    final Object data;
    final int requestId;
    CourseEditResponseRunnable(CourseEditActivity activity, String code, Object data, int requestId) {
        this.activity = activity;
        this.code = code;
        this.data = data;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        try {

            if ("-30000".equals(code)) {
                // The cast expects every "-30000" reply to carry a BaseEntity; any other type
                // throws, and the catch below resets the flags.
                BaseEntity baseEntity = (BaseEntity) data;
                if ("10000".equals(baseEntity.getCategory())) {
                    switch (requestId) {
                        case 1184:
                            activity.handleCourseDataLoaded(data);
                            break;
                        case 1187:
                        // Requests 1187 and 1188 both arrive here and share the save-result
                        // handler.
                        case 1188:
                            activity.handleSaveResult(data);
                            break;
                        case 1189:
                            // The loading dialog is dismissed before the toast, so the success
                            // message shows with no spinner behind it.
                            activity.loadingHelper.dismiss();
                            ToastUtils.showToast(activity, R.string.upload_ok);
                            // After the copy, the UI refreshes only when uploadPending was set by
                            // the copy confirm.
                            if (activity.uploadPending) {
                                activity.setImageAndText(true);
                            }
                            break;
                        case 1185:
                            activity.handleImageCourseLoaded(data);
                            break;
                        case 1013:
                            activity.handleQiniuToken(data);
                            break;
                        case 1186:
                            activity.handleTextCourseLoaded(data);
                            break;
                    }
                } else if ("403".equals(baseEntity.getCategory())) {
                    // A 403 redraws with false, while the two categories below redraw with true.
                    activity.resetFlags();
                    activity.setImageAndText(false);
                } else if ("118701".equals(baseEntity.getCategory())
                        || "118801".equals(baseEntity.getCategory())) {
                    activity.resetFlags();
                    activity.setImageAndText(true);
                } else {
                    activity.resetFlags();
                }
            } else {
                activity.resetFlags();
            }
        } catch (Exception e) {
            // Flags are reset even on an unexpected exception, so a failed reply never leaves a
            // pending state set.
            activity.resetFlags();
            e.printStackTrace();
        }
    }

}
