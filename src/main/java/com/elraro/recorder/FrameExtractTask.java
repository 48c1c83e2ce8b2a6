/*
 * Runs on a worker thread to grab one frame about every six seconds of a video and save each as a
 * JPEG in a folder under external storage. Progress goes to the owner's FrameListener. It first
 * reports the expected frame count, then asks the owner for keyframe times. Frames are extracted
 * only if that result is non-null; otherwise it reports no frames. Any exception outside the
 * per-frame write ends in onError(0).
 */
package com.elraro.recorder;

import com.renvofen.seebaby.R;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.elraro.util.KBBApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

class FrameExtractTask implements Runnable {
	final VideoProcessor owner;
	final String videoPath;

	FrameExtractTask(VideoProcessor owner, String videoPath) {
		this.owner = owner;
		this.videoPath = videoPath;
	}

	@Override
	public void run() {
		try {
			FileOutputStream fileOutputStream = null;
			File sdcardRoot = Environment.getExternalStorageDirectory();
			if (sdcardRoot != null) {
				String outputDir = sdcardRoot.getAbsolutePath() + File.separator +
						KBBApplication.getInstance().getString(R.string.app_root_name) + File.separator + "bitmaptmp" + File.separator;
				File dir = new File(outputDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				try {
				retriever.setDataSource(videoPath);

				int totalLength = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));// 视频总时长,单位毫秒
				// One frame per 6000 ms plus two, taken at j*6 seconds. Example: a 13000 ms video
				// gives 13000/6000+2 = 4 frames, requested at 0, 6, 12 and 18 s.
				int frameCount = totalLength / 6000 + 2;
				if (owner.progressCallback != null) {
					owner.progressCallback.onProgress(frameCount);
				}
				// The sync times serve only as a gate: a null result (unparseable file or no sync
				// table) skips extraction entirely.
				double[] syncTimes = owner.extractSyncTimes(videoPath);
				if (syncTimes != null) {
					// The random id prefixes every file of this run, so frame j is saved as id_j
					// and separate runs never share names.
					String id = UUID.randomUUID().toString();
					String outputPath = null;
					int currentTime = 0;
					Bitmap bitmap = null;
					for (int j = 0; j < frameCount; j++) {
						currentTime = j * 6;
						if (currentTime > totalLength) {
							currentTime = totalLength;
						}
						// Seconds are scaled to microseconds, the unit getFrameAtTime takes;
						// OPTION_PREVIOUS_SYNC picks the keyframe at or before that time.
						bitmap = retriever.getFrameAtTime(currentTime * 1000000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
						if (bitmap != null) {
							outputPath = outputDir + id + "_" + j;
							try {
								fileOutputStream = new FileOutputStream(outputPath);
								bitmap.compress(Bitmap.CompressFormat.JPEG, 98, fileOutputStream);
								fileOutputStream.close();
								if (owner.progressCallback != null) {
									owner.progressCallback.onFrameSaved(j, outputPath);
								}
							} catch (Exception e) {
								// A failed write is only logged, so the loop goes on with the next
								// frame and no onFrameSaved is sent for this one.
								e.printStackTrace();
							}
						}
					}
				} else {
					if (null != owner.progressCallback) {
						owner.progressCallback.onNoFrames(0);
					}
				}
				} finally {
					// Released whether extraction finishes or throws.
					retriever.release();
				}
			}
		} catch (Exception e) {
			if (null != owner.progressCallback) {
				owner.progressCallback.onError(0);
			}
		}
	}
}
