/*
 * Drives the two upload steps of the presence screen. Message 5001 uploads photoPath to storage,
 * requesting a token first if none is cached. Message 5002 sends the updated picture list to the
 * presenter, either as a teacher archive or as presence pictures. Other message codes are ignored.
 */
package com.renvofen.seebaby;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.elraro.entity.dto.Article;
import com.elraro.util.ImageUploader;
import com.elraro.util.PhotoUtils;

class PresenceUploadHandler extends Handler {
    final PresenceActivity activity;

    PresenceUploadHandler(PresenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 5001: {
                // Queued duplicates of 5001 are removed, so a burst of posts leads to one upload.
                // The log masks the token value.
                this.activity.handler.removeMessages(5001);
                Log.d("1238", "bucketName=" + this.activity.qiniuUrl + ",uptoken=" + (TextUtils.isEmpty(this.activity.qiniuUptoken) ? "" : "***"));
                if(!TextUtils.isEmpty(this.activity.qiniuUrl) && !TextUtils.isEmpty(this.activity.qiniuUptoken)) {
                    this.activity.fileHelper.show(this.activity, PhotoUtils.getFileSizeText(this.activity.photoPath));
                    ImageUploader uploader = new ImageUploader(this.activity, this.activity.qiniuUrl);
                    uploader.setListener(this.activity.loginCallback);
                    uploader.uploadFilePath(this.activity.photoPath, this.activity.qiniuUptoken);
                    return;
                }

                // Without a cached bucket and token it requests a token; PresenceResponseTask
                // starts the upload once the token arrives.
                this.activity.helper.show(this.activity);
                this.activity.presenter.requestUploadToken();
                return;
            }
            case 5002: {
                this.activity.helper.show(this.activity);
                if(this.activity.teacherArchives != null) {
                    String pictures = "";
                    int i;
                    // The loop joins every item except the last, which is the "add" slot while the
                    // grid has one, each followed by a comma, and then uploadPath is appended. For
                    // example, [a, b, add] gives "a,b," plus uploadPath.
                    for(i = 0; i < this.activity.pictureList.size() - 1; ++i) {
                        pictures = pictures + this.activity.pictureList.get(i);
                        pictures = pictures + ",";
                    }

                    Article article = new Article(this.activity.teacherArchives.getId(), this.activity.teacherArchives.getTitle(), this.activity.teacherArchives.getContent(), pictures + this.activity.uploadPath);
                    this.activity.presenter.updateTeacherArchives("", article);
                    return;
                }

                String pictures = "";
                int i;
                for(i = 0; i < this.activity.pictureList.size() - 1; ++i) {
                    pictures = pictures + this.activity.pictureList.get(i);
                    pictures = pictures + ",";
                }

                this.activity.presenter.updatePresencePictures("", pictures + this.activity.uploadPath);
                return;
            }
            default: {
                return;
            }
        }
    }
}
