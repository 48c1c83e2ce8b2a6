/*
 * Downloads a URL into targetPath on its own thread and reports progress as a percentage. It ends
 * by reporting success or failure with the file path. A cancel flag set from another thread is
 * checked between reads, and a cancelled download is reported as a failure.
 */
package com.elraro.util.download;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadThread extends Thread {

	private String url;
	private DownloadListener listener;
	private String targetPath;
	private boolean cancelled;

	public DownloadThread(String url, DownloadListener listener, String targetPath) {
		this.url = url;
		this.listener = listener;
		this.targetPath = targetPath;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void run() {
		File file = new File(targetPath);
		try {
			URL url = new URL(this.url);
			URLConnection conn = url.openConnection();
			conn.setReadTimeout(30000);
			conn.setConnectTimeout(30000);
			conn.connect();
			InputStream ins = conn.getInputStream();
			int maxLength = conn.getContentLength();
			// A missing or zero Content-Length (getContentLength gives -1 or 0) is reported as a
			// failure without creating the file.
			if (maxLength > 0) {
				FileOutputStream output = new FileOutputStream(file);

				byte[] bt = new byte[1024];
				int len = 0;
				int increment = 0;

				listener.onProgress(increment);
				while ((len = ins.read(bt)) != -1) {
					// Cancellation is seen only after a read returns, so it takes effect one chunk
					// late; the partial file is left on disk.
					if (cancelled)
						break;
					Log.d("1237", "下载进度：" + len);
					output.write(bt, 0, len);
					increment += len;
					// Example: with maxLength 512000, after 256000 bytes this reports 50.
					listener.onProgress((int)(increment * 100.0 / (maxLength * 1.0)));
				}
				output.close();
				ins.close();
				if (!cancelled)
					listener.onSuccess(file.getPath());
				else
					listener.onFailure(file.getPath());
			}
			else
				listener.onFailure(file.getPath());
		} catch (Exception e) {
			// Any exception, including the 30-second connect or read timeouts, ends as a failure
			// for the same path.
			listener.onFailure(file.getPath());
		}
	}

}
