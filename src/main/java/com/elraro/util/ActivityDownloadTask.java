/*
 * Downloads a URL to a file path on whatever thread runs it, reporting to a DownloadListener. run
 * connects with 30-second timeouts and copies the body in 1 KB chunks, reporting a percentage
 * after each chunk. It then has the media scanner index the file and calls onSuccess with its
 * path. A content length that isn't positive, or any exception (including one thrown by the
 * listener), ends in onFailure with the requested path.
 */
package com.elraro.util;

import android.app.Activity;
import android.media.MediaScannerConnection;

import com.elraro.util.download.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class ActivityDownloadTask implements Runnable {
	final String url;
	final DownloadListener callback;
	final String filePath;
	final Activity activity;
	ActivityDownloadTask(String url, DownloadListener callback, String filePath, Activity activity) {
		this.url = url;
		this.callback = callback;
		this.filePath = filePath;
		this.activity = activity;
	}
	

	@Override
	public void run() {					
		try 
		{			
			URL urlObj = new URL(url);
			URLConnection conn = urlObj.openConnection();					
			conn.setReadTimeout(30000);
			conn.setConnectTimeout(30000);					
			// Identity encoding keeps the body uncompressed, so the bytes read match
			// getContentLength.
			conn.setRequestProperty("Accept-Encoding", "identity");					
			conn.connect();
			InputStream is = conn.getInputStream();
			int maxFileSize = conn.getContentLength();
			if(maxFileSize > 0){
				File file = new File(filePath);
				FileOutputStream fileOut = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int rLen = 0;
				int totalRLen = 0;				
				callback.onProgress(0);

				while ((rLen = is.read(buffer)) != -1)
				{							
					fileOut.write(buffer, 0, rLen);
					totalRLen += rLen;
					
					// Long math keeps sizes over about 21 MB from overflowing int; 512 of 2048
					// bytes gives 25.
					int rate = (int) ((totalRLen * 100L) / maxFileSize);							
					callback.onProgress(rate);
				}

				fileOut.close();							
				is.close();
			
				MediaScannerConnection.scanFile(activity,
								         new String[]{file.getPath()},
								         null,
								         null);	

				callback.onSuccess(file.getPath());			
			}else{
				callback.onFailure(filePath);
			}					
			
		}catch(Exception ex){
			callback.onFailure(filePath);
		}
	}
	
}
