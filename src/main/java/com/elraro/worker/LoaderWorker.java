/*
 * Background body for ThumbnailLoader: it waits until both URLs are set, downloads a resized image
 * for each, records each saved path in the loader's preferences under "imgVideo1" and "imgVideo2",
 * and passes both paths to the listener once both downloads succeed. Each pass clears the loader's
 * pending flag at its start, so another pass runs only if pending is set to true again in the
 * meantime.
 */
package com.elraro.worker;

import android.text.TextUtils;

import com.elraro.util.DensityUtil2;
import com.elraro.util.FileUtils;
import com.elraro.util.KBBApplication;
import com.elraro.util.VideoBackgroundFiles;
import com.elraro.util.image.ImageUtils2;

class LoaderWorker implements Runnable {

	final ThumbnailLoader loader;

	LoaderWorker(ThumbnailLoader owner) {
		this.loader = owner;
	}

	@Override
	public void run() {
		// Width and height suffix built from 400 and 320 dp converted to pixels; it is appended to
		// each URL for the download, while the bare URL goes in as the second argument.
		String option = "?imageView2/1/w/" + DensityUtil2.dip2px(KBBApplication.getInstance(), 400.0F) + "/h/" + DensityUtil2.dip2px(KBBApplication.getInstance(), 320.0F);
		// Waits until setUrls has given both URLs; it notifies on this monitor.
		synchronized (this) {
			try {
				while (TextUtils.isEmpty(loader.firstUrl) || TextUtils.isEmpty(loader.secondUrl)) {
					wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
		}
		int downloaded = 0;
		while (loader.pending) {
			loader.pending = false;
			if (!TextUtils.isEmpty(loader.firstUrl) && !TextUtils.isEmpty(loader.secondUrl)) {

				if (ImageUtils2.downloadBitmap(loader.firstUrl + option, loader.firstUrl) != null) {
					downloaded++;
					loader.imageCache.putString("imgVideo1", VideoBackgroundFiles.getVideoBackgroundPath(FileUtils.getFileName(loader.firstUrl)));
				}
				if (ImageUtils2.downloadBitmap(loader.secondUrl + option, loader.secondUrl) != null) {
					downloaded++;
					loader.imageCache.putString("imgVideo2", VideoBackgroundFiles.getVideoBackgroundPath(FileUtils.getFileName(loader.secondUrl)));
				}
				// downloaded counts successful downloads. The listener fires only when both succeeded.
				if (loader.listener != null && downloaded == 2) {
					loader.listener.onThumbnails(VideoBackgroundFiles.getVideoBackgroundPath(FileUtils.getFileName(loader.firstUrl)), VideoBackgroundFiles.getVideoBackgroundPath(FileUtils.getFileName(loader.secondUrl)));
				}
			}
		}
	}

}
