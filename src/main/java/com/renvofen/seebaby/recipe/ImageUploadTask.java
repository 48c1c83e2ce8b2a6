/*
 * Uploads a list of images one after another and reports their keys as one comma-joined string.
 * run first calls prepareUpload, which reads the token and download URL from preferences, builds
 * the uploader and swaps pending images for compressed copies; uploadNext then walks the list by
 * uploadIndex. FoodImageUploadListener calls uploadNext again after each success, so the upload
 * callbacks drive the loop rather than a for statement. The cancelled flag, set from other
 * classes, stops the sequence at the next step.
 */
package com.renvofen.seebaby.recipe;

import android.text.TextUtils;

import com.elraro.entity.KeyValue;
import com.elraro.util.ImageUploader;
import com.elraro.util.PrefsHelper;
import com.elraro.util.UploadListener;
import com.elraro.util.image.PicZoomManager;

import java.util.ArrayList;

class ImageUploadTask implements Runnable {
    final FoodImagesSelectActivity activity;
    ArrayList<KeyValue> imageList;
    ImageListCallback callback;
    /**
     * Index of the entry being uploaded. It is -1 before the first step, so each uploadNext
     * increments it before use.
     */
    int uploadIndex;
    private ImageUploader uploader;

    private UploadListener uploadListener;
    private String qiniuToken;
    private String qiniuDownUrl;
    boolean cancelled;

    public ImageUploadTask(FoodImagesSelectActivity _activity,ArrayList _imageList, ImageListCallback _callback) {
        activity=_activity;
        uploadListener = new FoodImageUploadListener(this);
        imageList = _imageList;
        callback = _callback;

    }

    final void uploadNext() {
        // 上传顺序如下扫描上传图片，如果全部上传完毕，则将地址传给调用者。 上传失败则调用错误回调。
        if (cancelled) {
            uploader.setCancelled(cancelled);
        } else if (imageList.size() == uploadIndex + 1) {
            reportResult();
        } else {
            uploadIndex++;
            // Entries that already have a key are skipped by recursing, without being uploaded
            // again.
            if (!TextUtils.isEmpty(imageList.get(uploadIndex).getKey())) {
                uploadNext();
            } else {
                uploader.uploadFilePath(imageList.get(uploadIndex).getValue(),
                        qiniuToken);
            }
        }
    }

    private void reportResult() {
        // 将地址传给调用者
        StringBuffer filePath = new StringBuffer();
        for (int i = 0; i < imageList.size(); i++) {
            // Only entries with a real key are joined; empty keys and the "add" entry are left
            // out.
            if (!TextUtils.isEmpty(imageList.get(i).getKey()) && !imageList.get(i).getKey().equals("add")) {
                if (i != 0) {
                    filePath.append(",");
                }
                filePath.append(imageList.get(i).getKey());
            }
        }
        callback.onListReady(filePath.toString());
    }

    private void prepareUpload() {
        // 准备上传
        PrefsHelper prefs = new PrefsHelper(null);
        qiniuToken = prefs.getString("qiniu_token");
        qiniuDownUrl = prefs.getString("qiniu_downurl");
        uploader = new ImageUploader(activity, qiniuDownUrl);
        uploader.setListener(uploadListener);
        // Reset so that the first uploadNext lands on index 0.
        uploadIndex = -1;
        for (final KeyValue item : imageList) {
            String imgSrc = item.getValue();
            if (!activity.original) {
                // Only when not in original mode, an entry with no key (or key "add") and a
                // non-empty path is replaced by its compressed cached path.
                if ((TextUtils.isEmpty(item.getKey()) || item.getKey().equals("add")) && !TextUtils.isEmpty(imgSrc)) {
                    String path = null;
                    // Any exception during lookup or polling leaves the entry's original path in
                    // place.
                    try {
                        path = PicZoomManager.getInstance().getCachedPath(imgSrc);
                        // wait until the compressed copy is ready
                        while (TextUtils.isEmpty(path)) {
                            try {
                                // Polls every 100 ms with no limit, blocking the thread running
                                // this task until PicZoomManager has a cached path.
                                Thread.sleep(100L);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            path = PicZoomManager.getInstance().getCachedPath(imgSrc);
                        }
                        item.setValue(path);
                    } catch (Exception ex) {
                    }

                }
            }
        }
    }

    @Override
    public void run() {
        prepareUpload();
        uploadNext();
    }
}
