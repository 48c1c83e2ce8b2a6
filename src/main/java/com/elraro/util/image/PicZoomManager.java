/*
 * Keeps a lazily created singleton cache of compressed copies of pictures. getCachedPath returns
 * the copy's path only if the copied file still exists; otherwise it queues a compression and
 * returns null, so callers must ask again later. Requests go as message 1 to the ZoomThread's
 * handler, where the source is given to a JpegCodec and marked pending. setCompressedPath records
 * a result and clears the pending entry; once nothing is pending, it posts message 0 after one
 * second so the codec can be released. Requests made before the zoom thread has set handler are
 * dropped.
 */
package com.elraro.util.image;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.avcodec.JpegCodec;
import com.elraro.util.KBBApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import com.renvofen.seebaby.R;

public class PicZoomManager {

	private static PicZoomManager instance = null;
	private static String picDir = null;

	/**
	 * Source path to compressed-file path; an entry whose file has vanished is treated as missing.
	 */
	Map<String, String> picPaths;
	/**
	 * Used as a set of sources handed to the codec and not yet finished; the values are always
	 * null.
	 */
	Map<String, Object> pending;
	JpegCodec codec;
	Handler handler;
	
	public PicZoomManager() {
		picPaths = new HashMap<String, String>();
		pending = new HashMap<String, Object>();
		codec = null;
		handler = null;
		new ZoomThread(this).start();
	}

	public static PicZoomManager getInstance() {
		if (instance != null)
			return instance;
		// The check is repeated under the class lock so two threads racing past the first check
		// cannot create two managers, each with its own zoom thread.
		synchronized (PicZoomManager.class) {
			if (instance == null)
				instance = new PicZoomManager();
			return instance;
		}
	}

	/**
	 * Built once as external storage, then the app folder name from resources, then uploadPicZoom;
	 * the trailing separator lets ZoomHandler append a file name directly.
	 */
	public static String getPicDir() {
		if (TextUtils.isEmpty(picDir))
			picDir = Environment.getExternalStorageDirectory().toString() + File.separator
					+ KBBApplication.getInstance().getString(R.string.app_storage_folder) + File.separator + "uploadPicZoom"
					+ File.separator;
		return picDir;
	}

	/**
	 * Only the path map is cleared; pending entries and the compressed files on disk stay.
	 */
	public static void clearCache() {
		try {
			if (instance != null) {
				instance.picPaths.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getCachedPath(String path) {
		try {
			if (picPaths.containsKey(path)) {
				String cached = picPaths.get(path);
				if (!TextUtils.isEmpty(cached)) {
					File file = new File(cached);
					if (file.exists())
						return cached;
				}
			}

			requestCompress(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * An empty dst clears the pending entry but records nothing, so the next getCachedPath asks
	 * for compression again.
	 */
	public void setCompressedPath(String src, String dst) {
		try {
			if (!TextUtils.isEmpty(src)) {
				pending.remove(src);
				if (!TextUtils.isEmpty(dst))
					picPaths.put(src, dst);
			}
			// requestCompress cancels this delayed message, so the codec stays alive while new
			// requests keep arriving.
			if (pending.isEmpty() && handler != null)
				handler.sendEmptyMessageDelayed(0, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void requestCompress(String src) {
		try {
			// This pending check runs on the caller's thread; ZoomHandler checks again on the zoom
			// thread.
			if (!pending.containsKey(src) && handler != null) {
				handler.removeMessages(0);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = src;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
