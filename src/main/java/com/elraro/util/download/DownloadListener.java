/*
 * Callbacks for a download: percent progress, then success or failure with the target file path.
 */
package com.elraro.util.download;

/**
 * 下载监听
 * 
 */
public interface DownloadListener {

	public void onSuccess(String path);

	public void onProgress(int progress);

	public void onFailure(String path);

}
