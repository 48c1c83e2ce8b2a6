/*
 * Maps a cover name to the file <external
 * storage>/<app_storage_folder>/video_background/<name>.jpg and builds, checks or deletes such
 * files. Every cover method needs external storage to be mounted. When it is not, the File method
 * returns null, the path method returns an empty string and the exists check returns false. Only
 * getVideoBackgroundFile creates the folder.
 */
package com.elraro.util;

import android.os.Environment;

import java.io.File;
import com.renvofen.seebaby.R;

public class VideoBackgroundFiles {

	
	/**
	 * Creates the folder when it is missing. The returned file itself may not exist yet.
	 */
	public static File getVideoBackgroundFile(String str_uid, String covername) {

		File file = null;
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			File diDir = Environment.getExternalStorageDirectory();
			diDir = new File(diDir.getAbsolutePath() + "/"
					+ KBBApplication.getInstance().getString(R.string.app_storage_folder)
					+ "/video_background/");
			if (!diDir.exists()) {
				diDir.mkdirs();
			}
			file = new File(diDir, covername +  ".jpg");
		}

		return file;
	}
	
	/**
	 * Builds the path without creating the folder, and any exception gives an empty string.
	 */
	public static String getVideoBackgroundPath(String covername) {

		String full_path = "";
		try {
			if (Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED)) {
				File diDir = Environment.getExternalStorageDirectory();
				String pathDir = diDir.getAbsolutePath() + "/"
						+ KBBApplication.getInstance().getString(R.string.app_storage_folder)
						+ "/video_background/";
				String fileName = covername + ".jpg";
				full_path = pathDir + fileName;
			}
		} catch (Exception e) {
		}

		return full_path;
	}
	
	/**
	 * The local copy of a cover downloaded from the url (see ImageUtils2.downloadBitmap).
	 */
	public static String getLocalPath(String url) {
		return getVideoBackgroundPath(FileUtils.getFileName(url));
	}

	/**
	 * Checks the same path that getVideoBackgroundPath builds.
	 */
	public static boolean hasVideoBackground(String covername) {

		boolean exists = false;
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			File diDir = Environment.getExternalStorageDirectory();
			String pathDir = diDir.getAbsolutePath() + "/"
					+ KBBApplication.getInstance().getString(R.string.app_storage_folder)
					+ "/video_background/";
			String fileName = covername + ".jpg";
			String full_path = pathDir + fileName;

			File file = new File(full_path);
			if (file.exists()) {
				exists = true;
			}
		}

		return exists;
	}

	/**
	 * Deletes the file only if it exists. Errors are printed, not thrown.
	 */
	public static void deleteFile(String sPath) {
		try {
			File file = new File(sPath);
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
