package com.elraro.worker;

/**
 * Called on the loader's worker thread, not on the thread that set the URLs.
 */
public interface ThumbnailListener {
	/**
	 * 缩略图成功回调方法
	 * @param imgVideo1 第一个视频截图的缓存路径
     * @param imgVideo2 第二个视频截图的缓存路径
     */
    void onThumbnails(String imgVideo1, String imgVideo2);
}
