/*
 * Applies a presenter response on the presence screen. One branch receives an upload token and
 * starts uploading photoPath, with loginCallback as the listener. The other branch handles the
 * picture update result by adding uploadPath to the grid. Both branches dismiss the progress
 * helper first and act only when resultCode is "-30000" and the category is "10000". Any exception
 * ends the run silently.
 */
package com.renvofen.seebaby;

import android.text.TextUtils;
import android.widget.Toast;

import com.elraro.entity.dto.KeyValue;
import com.elraro.entity.dto.TaskWrapper;
import com.elraro.util.ImageUploader;
import com.elraro.util.PhotoUtils;

class PresenceResponseTask implements Runnable {
    final PresenceActivity activity;
    final int requestCode;
    final String resultCode;
    final Object response;

    PresenceResponseTask(PresenceActivity activity, int requestCode, String resultCode, Object response) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if(0x3f5 == this.requestCode) {
                this.activity.helper.dismiss();
                if("-30000".equals(this.resultCode)) {
                    KeyValue tokenResult = (KeyValue)this.response;
                    if("10000".equals(tokenResult.getCategory())) {
                        // An empty token, or one equal to the cached qiniuUptoken, is reported as
                        // invalid, and no upload starts from this branch.
                        if(TextUtils.isEmpty(tokenResult.getUptoken()) || tokenResult.getUptoken().equals(this.activity.qiniuUptoken)) {
                            this.activity.showMessage(R.string.upload_token_invalid);
                        }
                        else {
                            // The new token and bucket name are cached on the activity, so
                            // PresenceUploadHandler can upload with them later without another
                            // token request.
                            this.activity.qiniuUptoken = tokenResult.getUptoken();
                            this.activity.qiniuUrl = tokenResult.getBucketName();
                            this.activity.fileHelper.show(this.activity, PhotoUtils.getFileSizeText(this.activity.photoPath));
                            ImageUploader uploader = new ImageUploader(this.activity, tokenResult.getBucketName());
                            uploader.setListener(this.activity.loginCallback);
                            uploader.uploadFilePath(this.activity.photoPath, tokenResult.getUptoken());
                        }
                    }
                    else {
                        Toast.makeText(this.activity, tokenResult.getSubtitle(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else if(this.requestCode == 0x3ef || this.requestCode == 0x3ee) {
                this.activity.helper.dismiss();
                if("-30000".equals(this.resultCode)) {
                    // uploadFlag is set on any "-30000" result, even when the category is not a
                    // success.
                    this.activity.uploadFlag = true;
                    TaskWrapper result = (TaskWrapper)this.response;
                    if("10000".equals(result.getCategory())) {
                        if(this.activity.teacherArchives != null) {
                            if(this.activity.adapter != null && this.activity.pictureList.size() > 0) {
                                // The upload path goes just before the last item, the "add" slot.
                                // For example, 8 pictures plus "add" make 9 items; inserting makes
                                // 10, which is over 9, so "add" is removed and the grid holds 9
                                // pictures.
                                this.activity.pictureList.add(this.activity.pictureList.size() - 1, this.activity.uploadPath);
                                if(this.activity.pictureList.size() > 9) {
                                    this.activity.pictureList.remove("add");
                                }

                                this.activity.adapter.notifyDataSetChanged();
                            }
                        }
                        else if(this.activity.adapter != null && this.activity.pictureList.size() > 0) {
                            this.activity.pictureList.add(this.activity.pictureList.size() - 1, this.activity.uploadPath);
                            if(this.activity.pictureList.size() > 9) {
                                this.activity.pictureList.remove("add");
                            }

                            this.activity.adapter.notifyDataSetChanged();
                        }

                        // An integral status of 1 shows the points toast.
                        if(result.getIntegral().getStatus() == 1) {
                            this.activity.showIntegralToast(result.getIntegral());
                        }
                    }
                    else if(!TextUtils.isEmpty(result.getSubtitle())) {
                        Toast.makeText(this.activity, result.getSubtitle(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        catch(Exception e) {
        }
    }
}
