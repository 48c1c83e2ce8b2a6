/*
 * Keeps a periodically refreshed tally of cached picture and video files and deletes them on
 * request. The size getters and clear methods first call startScan. That method launches a
 * CacheScanThread when no scan has completed, or when the last scan started more than
 * refreshInterval ago; the thread fills the totals and path lists, then calls onScanFinished. A
 * clear requested during a scan is recorded as pending and runs when the scan finishes. Otherwise
 * a FileDeleteThread deletes the listed paths and calls onCleanFinished, which zeroes that
 * category and pushes the new sizes to the settings screens.
 */
package com.elraro.util;

import com.renvofen.seebaby.SettingActivity;
import com.renvofen.seebaby.SettingCleanActivity;

import java.io.File;
import java.util.ArrayList;

public class CacheManager {
	/**
	 * Returned by the size getters while a scan is running, so callers can show an unknown size
	 * instead of a partial total.
	 */
	public static long unknownSize = -999;
	// 刷新时间间隔，1分钟
	public static long refreshInterval = 60 * 1000;

	private static CacheManager instance = null;
	/**
	 * Static, so every instance shares one refresh timer; it is stamped when a scan starts, not
	 * when it ends.
	 */
	private static long lastRefreshTime = 0;

	private boolean scanned = false;
	boolean scanning = false;
	boolean pictureCleaning = false;
	boolean videoCleaning = false;
	private boolean pendingPictureClean = false;
	private boolean pendingVideoClean = false;
	long pictureSize = 0;
	long videoSize = 0;

	ArrayList<String> pictureFiles = new ArrayList<String>();
	ArrayList<String> videoFiles = new ArrayList<String>();

	public static CacheManager getInstance() {
		if (instance != null) {
			return instance;
		}
		else {
			synchronized (CacheManager.class) {
				if (instance == null) {
					instance = new CacheManager();
				}
				return instance;
			}
		}
	}

	final void onCleanFinished(boolean pictures) {
		if (pictures) {
			pictureCleaning = false;
			pictureSize = 0;
			pictureFiles.clear();
		}
		else {
			videoCleaning = false;
			videoSize = 0;
			videoFiles.clear();
		}
		SettingCleanActivity.notifyCleaned(pictureSize, videoSize);
	}

	private synchronized void startScan() {
		// Rescans when nothing has been scanned and no scan runs, or once refreshInterval has
		// passed. For example, a call 61 seconds after the last start rescans even if scanning is
		// still true.
		if ((!scanned && !scanning) || (System.currentTimeMillis() - lastRefreshTime > refreshInterval)) {
			scanning = true;
			scanned = false;
			lastRefreshTime = System.currentTimeMillis();
			// Totals and lists are reset before the thread starts, so the new scan accumulates
			// from zero.
			pictureSize = 0;
			videoSize = 0;
			pictureFiles.clear();
			videoFiles.clear();
			new CacheScanThread(this).start();
		}
	}

	final void onScanFinished() {
		scanning = false;
		scanned = true;
		SettingActivity.updateCacheSize(pictureSize, videoSize);
		SettingCleanActivity.notifyCleaned(pictureSize, videoSize);
		// Pending clears run only after the lists are complete, so deletion covers every scanned
		// path.
		if (pendingPictureClean) {
			pendingPictureClean = false;
			clearPictures();
		}
		if (pendingVideoClean) {
			pendingVideoClean = false;
			clearVideos();
		}
	}

	public long getTotalSize() {
		startScan();
		// While the thread is still adding, unknownSize is returned instead of a partial sum.
		if (scanning) {
			return unknownSize;
		}
		else {
			return pictureSize + videoSize;
		}
	}

	public long getPictureSize() {
		startScan();
		if (scanning) {
			return unknownSize;
		}
		else {
			return pictureSize;
		}
	}

	public long getVideoSize() {
		startScan();
		if (scanning) {
			return unknownSize;
		}
		else {
			return videoSize;
		}
	}

	public synchronized void clearPictures() {
		startScan();
		if (scanning) {
			// Deferred: onScanFinished calls clearPictures again after the scan ends.
			pendingPictureClean = true;
		}
		else {
			// The FileDeleteThread constructor sets pictureCleaning, so a second call before the
			// first delete finishes starts no new thread.
			if (!pictureCleaning) {
				new FileDeleteThread(this, true).start();
			}
		}
	}

	public synchronized void clearVideos() {
		startScan();
		if (scanning) {
			pendingVideoClean = true;
		}
		else {
			if (!videoCleaning) {
				new FileDeleteThread(this, false).start();
			}
		}
	}

	/**
	 * The video files of the last scan, which the data clean button removes; empty while a scan
	 * runs.
	 */
	public synchronized ArrayList<File> getFilesForDelete() {
		startScan();
		ArrayList<File> files = new ArrayList<File>();
		if (!scanning) {
			for (String path : videoFiles) {
				files.add(new File(path));
			}
		}
		return files;
	}

	/**
	 * Deletes the given files now and resets the video size and list.
	 */
	public synchronized void removeCacheFiles(ArrayList<File> files) {
		for (File file : files) {
			try {
				file.delete();
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		onCleanFinished(false);
	}
}
