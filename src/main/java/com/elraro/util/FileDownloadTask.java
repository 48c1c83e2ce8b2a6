/*
 * Downloads a URL into a given File on whatever thread runs it, with 30-second timeouts, a 1 KB
 * copy loop and a media scan. Exceptions thrown by onProgress and onSuccess are swallowed, so a
 * faulty listener can't turn a finished download into a failure. A content length that isn't
 * positive, or any other error, reaches onFailure with the file's absolute path.
 */
package com.elraro.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.elraro.util.download.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class FileDownloadTask implements Runnable {
	final String url;
	final DownloadListener callback;
	final File file;
	final Context context;
	FileDownloadTask(String url, DownloadListener callback, File file, Context context) {
		this.url = url;
		this.callback = callback;
		this.file = file;
		this.context = context;
	}
	

	@Override
	public void run() {					
		try 
		{			
			URL urlObj = new URL(url);
			URLConnection conn = urlObj.openConnection();					
			conn.setReadTimeout(30000);
			conn.setConnectTimeout(30000);					
			conn.setRequestProperty("Accept-Encoding", "identity");					
			conn.connect();
			InputStream is = conn.getInputStream();
			int maxFileSize = conn.getContentLength();
			if(maxFileSize > 0){
				FileOutputStream fileOut = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int rLen = 0;
				int totalRLen = 0;
				
				// Swallowed here so that a listener error doesn't abort the copy.
				try{
					callback.onProgress(0);
				}catch(Exception ex){}
				
				while ((rLen = is.read(buffer)) != -1)
				{							
					fileOut.write(buffer, 0, rLen);
					totalRLen += rLen;
					
					// Casting to long first avoids int overflow past about 21 MB; 1536 of 3072
					// bytes gives 50.
					int rate = (int)(((long)totalRLen * 100) / maxFileSize);							
					
					try{
						callback.onProgress(rate);
					}catch(Exception ex){}						
				}

				fileOut.close();							
				is.close();
			
				MediaScannerConnection.scanFile(context,
								         new String[]{file.getPath()},
								         null,
								         null);	

				try{
					callback.onSuccess(file.getPath());
				}catch(Exception ex){}						
			}else{
				callback.onFailure(file.getAbsolutePath());
			}					
			
		}catch(Exception ex){
			callback.onFailure(file.getAbsolutePath());
		}
	}
	
}
