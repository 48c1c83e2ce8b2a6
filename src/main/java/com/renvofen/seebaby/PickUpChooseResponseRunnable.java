/*
 * Applies a server reply to PickUpChooseActivity on the UI thread, chosen by requestCode. 1062
 * fills the pickup list, 1013 receives an upload token and starts the pickup.jpg upload, and 1077
 * ends the add flow. A reply counts as received when resultCode is "-30000" and as accepted when
 * the entity's category is "10000". In the 1013 and 1077 branches, refreshing is cleared on every
 * path that does not start an upload.
 */
package com.renvofen.seebaby;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.KeyValue;
import com.elraro.entity.dto.ModuleList;
import com.elraro.util.ImageUploader;
import com.elraro.util.PhotoUtils;
import com.api.request.SchoolSyncManager;

import java.io.File;

class PickUpChooseResponseRunnable implements Runnable {
    final PickUpChooseActivity activity;

    final int requestCode;

    final String resultCode;

    final Object response;

    PickUpChooseResponseRunnable(PickUpChooseActivity activity, int requestCode, String resultCode, Object response) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.response = response;
    }

    public void run() {
        try {
            if (requestCode == 1062) {
                // The refresh indicator stops before the result is checked, so it also ends when
                // the request fails.
                activity.listView.onRefreshComplete();
                if ("-30000".equals(resultCode)) {
                    // After the first received reply, dialogShown stays true, and the failure
                    // branches below then hide action_add instead of showing it.
                    activity.dialogShown = true;
                    ModuleList entity = (ModuleList) this.response;
                    if ("10000".equals(entity.getCategory())) {
                        activity.showPickupList(entity.getGroups());
                        if (entity.getGroups() != null && entity.getGroups().size() > 0) {
                            // firstLoad is cleared after each accepted reply, so only the first
                            // sync gets the caller's initial value; results are reported to the
                            // activity's listener.
                            SchoolSyncManager.getInstance().syncListWithCheck(entity.getGroups(), activity.firstLoad, activity.listener);
                            // no_school_list, the empty notice, is hidden when groups arrive and
                            // shown when the list is null or empty.
                            this.activity.findViewById(R.id.no_school_list).setVisibility(View.GONE);
                        } else {
                            this.activity.findViewById(R.id.no_school_list).setVisibility(View.VISIBLE);
                        }
                        activity.firstLoad = false;
                    } else if (!TextUtils.isEmpty(entity.getSubtitle())) {
                        this.activity.findViewById(R.id.action_add).setVisibility(activity.dialogShown ? View.GONE : View.VISIBLE);
                        Toast.makeText(activity, entity.getSubtitle(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    this.activity.findViewById(R.id.action_add).setVisibility(activity.dialogShown ? View.GONE : View.VISIBLE);
                }
            } else if (1013 == requestCode) {
                activity.helper.dismiss();
                if ("-30000".equals(this.resultCode)) {
                    KeyValue entity = (KeyValue) this.response;
                    if ("10000".equals(entity.getCategory())) {
                        // A token is used only if it is non-empty and differs from the one already
                        // held. If a retry after a 401 returns the same token, the flow ends with
                        // the upload_image_failed toast instead of uploading with it again.
                        if ((!TextUtils.isEmpty(entity.getKey())) && (!entity.getKey().equals(activity.qiniuUptoken))) {
                            // The token and URL are kept, so the next 10086 message can upload at
                            // once without another request.
                            activity.qiniuUptoken = entity.getKey();
                            activity.qiniuUrl = entity.getValue();
                            activity.fileHelper.show(activity, PhotoUtils
                                    .getFileSizeText(PhotoUtils.getPhotoPath() + File.separator + "pickup.jpg"));
                            ImageUploader uploader = new ImageUploader(activity, entity.getValue());
                            uploader.setListener(activity.callback);
                            uploader.uploadFile(new File(PhotoUtils.getPhotoPath(), "pickup.jpg"), entity.getKey());
                        } else {
                            activity.refreshing = false;
                            Toast.makeText(activity, R.string.upload_image_failed, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        activity.refreshing = false;
                        Toast.makeText(activity, entity.getSubtitle(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    activity.refreshing = false;
                }
            } else if (1077 == requestCode) {
                activity.helper.dismiss();
                // The 1077 branch clears refreshing whatever the result; back(true) runs only for
                // category "10000", after any subtitle toast.
                activity.refreshing = false;
                if ("-30000".equals(this.resultCode)) {
                    BaseEntity entity = (BaseEntity) this.response;
                    if (!TextUtils.isEmpty(entity.getSubtitle()))
                        Toast.makeText(activity, entity.getSubtitle(), Toast.LENGTH_SHORT).show();
                    if ("10000".equals(entity.getCategory()))
                        activity.back(true);
                }
            }
        } catch (Exception e) {
        }
    }
}
