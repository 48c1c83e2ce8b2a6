/*
 * Forwards each progress update to the owner's listener, but drops updates without notice once the
 * owner's cancelled flag is set.
 */
package com.elraro.util;

class UploadProgressCallback implements com.h.a.b.p {
    final ImageUploader owner;

    UploadProgressCallback(ImageUploader owner) {
        this.owner = owner;
    }

    @Override
    public void a(String key, double percent) {
        if (!owner.cancelled) {
            Logger.debug("1238", "上传进度=" + percent);
            owner.listener.onProgress(percent);
        }
    }
}
