/*
 * Deletes each path in the owner's picture or video list on a background thread, then calls
 * onCleanFinished to zero that category.
 */
package com.elraro.util;

import java.io.File;

class FileDeleteThread extends Thread {
	final CacheManager owner;
	private boolean pictures;

	public FileDeleteThread(CacheManager _owner, boolean isPictures) {
		owner = _owner;
		// The flag is raised on the caller's thread, before start, so CacheManager sees it at
		// once.
		if (isPictures) {
			owner.pictureCleaning = true;
		}
		else {
			owner.videoCleaning = true;
		}
		pictures = isPictures;
	}

	@Override
	public void run() {
		try {
			if (pictures) {
				if (owner.pictureFiles != null) {
					for (String filepath : owner.pictureFiles) {
						File file;
						try {
							file = new File(filepath);
							file.delete();
						}
						catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}
			else {
				if (owner.videoFiles != null) {
					for (String filepath : owner.videoFiles) {
						File file;
						try {
							file = new File(filepath);
							file.delete();
						}
						catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		// Reached even after per-file failures, so the cleaning flag is cleared.
		owner.onCleanFinished(pictures);
		super.run();
	}
}
