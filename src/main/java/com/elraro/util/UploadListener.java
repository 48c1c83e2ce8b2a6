/*
 * Receives upload progress (1 means done), the resulting URL, a failure code, or a cancellation.
 */
package com.elraro.util;

public interface UploadListener {
    public void onProgress(double percent);
    public void onSuccess(String url);
    public void onFailure(int code);
    public void onCancelled();
}
