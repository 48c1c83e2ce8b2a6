/*
 * Walks the app's base folder on external storage in the background, adds each file's size and
 * path to the owning CacheManager as picture or video, then calls onScanFinished.
 */
package com.elraro.util;

import android.os.Environment;

import com.renvofen.seebaby.R;

import java.io.File;

class CacheScanThread extends Thread {
	final CacheManager owner;

	CacheScanThread(CacheManager _owner) {
		super();
		owner = _owner;
	}

	/**
	 * Recurses through the tree. A directory whose absolute path contains "ideo" has its whole
	 * subtree counted as video; other directories are descended with isPicture true. A failure on
	 * one entry skips only that entry's subtree.
	 */
	private void scanFile(File file, boolean isPicture) {
		try {
			long size = 0;
			if (file.isFile()) {
				size = file.length();
				if (isPicture) {
					owner.pictureSize += size;
					owner.pictureFiles.add(file.getAbsolutePath());
				}
				else {
					owner.videoSize += size;
					owner.videoFiles.add(file.getAbsolutePath());
				}
			}
			else if (file.isDirectory() && file.getAbsolutePath().contains("ideo")) {
				File[] videos = file.listFiles();
				for (int i = 0; i < videos.length; i++) {
					scanFile(videos[i], false);
				}
			}
			else {
				File[] subRoots = file.listFiles();
				for (int i = 0; i < subRoots.length; i++) {
					scanFile(subRoots[i], true);
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void run() {
		try {
			File[] rootDirs = new File(Environment.getExternalStorageDirectory() + "/" + KBBApplication.getInstance().getString(R.string.project_base_file_folder)).listFiles();
			// listFiles gives null for a missing or unreadable folder; an empty array lets the
			// scan finish with zero sizes.
			if (rootDirs == null) {
				rootDirs = new File[0];
			}
			for (File file : rootDirs) {
				try {
					if (file.isDirectory()) {
						String name = file.getName();
						// The top-level uploadPicZoom directory is left out of the totals.
						if (name.equals("uploadPicZoom")) {
							continue;
						}
					}
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
				scanFile(file, true);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			owner.onScanFinished();
		}
		catch (Exception ex) {
			// Clears the scanning mark even if the finish callback throws.
			owner.scanning = false;
			ex.printStackTrace();
		}
		super.run();
	}
}
