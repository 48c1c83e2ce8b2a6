/*
 * Turns each completion from the uploader into a single listener call. A cancelled owner gets
 * onCancelled whatever the outcome. Otherwise, when info.c() is true, the URL is built as baseUrl
 * + "/" + the response's hash field, reported, and recorded in the cache so later uploads of the
 * same content can skip the transfer.
 */
package com.elraro.util;

import org.json.JSONObject;

class UploadResultCallback implements com.h.a.b.o {
    final ImageUploader owner;

    UploadResultCallback(ImageUploader owner) {
        this.owner = owner;
    }

    @Override
    public void a(String key, com.h.a.a.p info, JSONObject response) {
        Logger.debug("1238", "图片上传结果。。。" + info.a);
        if (owner.cancelled) {
            owner.listener.onCancelled();
        } else if (info.c()) {
            // A missing hash field gives "", which leaves the URL ending in "/".
            String url = owner.baseUrl + "/" + response.optString("hash", "");
            owner.listener.onSuccess(url);
            Logger.debug("1238", "图片上传成功...key=" + url);
            owner.cache.insertCacheKey(url);
        } else {
            Logger.debug("1238", "图片上传错误。。。" + info.e);
            // info.a values 401, -4 and -5 are all reported as 401, values 612 and -3 as 612, and
            // any other value is passed through unchanged.
            if (401 == info.a || -4 == info.a || -5 == info.a) {
                owner.listener.onFailure(401);
            } else if (612 == info.a || -3 == info.a) {
                owner.listener.onFailure(612);
            } else {
                Logger.debug("1238", "图片上传错误编号。。。" + info.a);
                owner.listener.onFailure(info.a);
            }
        }
    }
}
