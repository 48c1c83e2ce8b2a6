/*
 * Result contract of an image upload: either a comma-joined key string or a failure.
 */
package com.renvofen.seebaby.recipe;

public interface ImageListCallback {
    void onListReady(String _result);
    void onUploadFailed();
}
