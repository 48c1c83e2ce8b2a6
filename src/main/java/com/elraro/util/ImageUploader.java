/*
 * Uploads a file or byte array through the uploader object, and skips the transfer when the URL
 * built from the content hash is already recorded in the LocalDataStore. The helper objects built
 * with this instance read its package-private fields: CancelChecker reads cancelled,
 * UploadProgressCallback forwards progress to listener, and UploadResultCallback reports the
 * outcome and stores successful URLs in cache. Each upload resets cancelled to false, and a later
 * setCancelled(true) silences progress and turns the result into onCancelled. setListener has to
 * be called before uploading, because the listener is used without a null check.
 */
package com.elraro.util;

import android.content.Context;
import android.text.TextUtils;

import com.elraro.database.LocalDataStore;

import java.io.File;
import java.io.IOException;

public class ImageUploader {
    private com.h.a.b.r uploader = new com.h.a.b.r();
    private com.h.a.b.o resultCallback = new UploadResultCallback(this);
    private com.h.a.b.w uploadConfig = new com.h.a.b.w(null, null, false, new UploadProgressCallback(this),
            new CancelChecker(this));
    String baseUrl;
    private String remoteUrl;
    UploadListener listener;
    /**
     * Shared with the callbacks and reset to false at the start of each upload.
     */
    boolean cancelled;
    /**
     * Holds URLs of finished uploads, which are looked up before each new upload.
     */
    LocalDataStore cache;

    public ImageUploader(Context context, String domain) {
        cache = new LocalDataStore(context);
        baseUrl = "http://" + domain;
    }

    public String computeFileHash(File file) throws IOException {
        return com.h.a.c.d.a(file);
    }

    public String computeBytesHash(byte[] data) {
        return com.h.a.c.d.a(data);
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * If hashing throws, the catch below still performs the real upload, so the cache can only
     * shorten work and cannot stop an upload.
     */
    public void uploadFile(File file, String key) {
        cancelled = false;
        try {
            String computedHash = computeFileHash(file);
            remoteUrl = baseUrl + "/" + computedHash;
            // A hash is rejected only when it both contains "null" and is shorter than 8
            // characters. For example, "null" goes straight to upload, while a 28-character hash
            // that happens to contain "null" still gets a cache check.
            if (!TextUtils.isEmpty(computedHash)
                    && (!computedHash.contains("null") || computedHash.length() >= 8)) {
                // Content already uploaded: report the known remote URL
                if (cache.hasCacheKey(remoteUrl)) {
                    // On a cache hit, the code reports full progress (1) and then success with the
                    // known URL, without calling the uploader.
                    listener.onProgress(1);
                    listener.onSuccess(remoteUrl);
                } else {
                    Logger.debug("1238", "开始上传");
                    uploader.a(file, null, key,
                            resultCallback, uploadConfig);
                }

            } else {
                Logger.debug("1238", "开始上传");
                uploader.a(file, null, key,
                        resultCallback, uploadConfig);
            }
        } catch (Exception e) {
            Logger.debug("1238", "开始上传");
            uploader.a(file, null, key,
                    resultCallback, uploadConfig);
        }
    }

    public void uploadFilePath(String filePath, String key) {
        uploadFile(new File(filePath), key);
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Null or empty data fails immediately with code 612, the same code UploadResultCallback
     * reports for 612 and -3.
     */
    public void uploadBytes(byte[] data, String key) {
        cancelled = false;
        if (data != null && data.length != 0) {
            try {
                String computedHash = computeBytesHash(data);
                remoteUrl = baseUrl + "/" + computedHash;
                // This is the same rule as in uploadFile, written in negated form: only short
                // hashes containing "null" skip the cache check.
                if (!TextUtils.isEmpty(computedHash)
                        && !(computedHash.contains("null") && computedHash.length() < 8)) {
                    if (cache.hasCacheKey(remoteUrl)) {
                        listener.onProgress(1);
                        listener.onSuccess(remoteUrl);
                    } else {
                        Logger.debug("1238", "开始上传");
                        uploader.a(data, null, key,
                                resultCallback, uploadConfig);
                    }
                } else {
                    Logger.debug("1238", "开始上传");
                    uploader.a(data, null, key,
                            resultCallback, uploadConfig);
                }
            } catch (Exception e) {
                Logger.debug("1238", "开始上传");
                uploader.a(data, null, key,
                        resultCallback, uploadConfig);
            }
        } else {
            Logger.debug("1238", "上传失败=612");
            listener.onFailure(612);
        }
    }
}
