/*
 * Works on one video for VideoLoader: finds or creates a JPEG thumbnail, stores its path in
 * remark, and adds qualifying videos to the owner's shared results. Under owner.lock it then
 * decrements the pending count, and the task that takes the count to zero hands the results to the
 * listener.
 */
package com.elraro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.elraro.entity.TimeSlot;
import com.renvofen.seebaby.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.UUID;

class ThumbnailTask implements Runnable {
	private TimeSlot video = null;
	final VideoLoader owner;

	public ThumbnailTask(VideoLoader _owner, TimeSlot video) {
		owner = _owner;
		this.video = video;
	}

	public void run() {
		int duration = video.duration;
		Bitmap thumb = null;
		try {
			// The cache maps the video path (title) to a saved thumbnail file. A bounds-only
			// decode checks that the file still holds an image without loading its pixels.
			String filePath = owner.thumbnailCache.getString(video.title);
			if (!TextUtils.isEmpty(filePath)) {
				BitmapFactory.Options opts_bitmap = new BitmapFactory.Options();
				opts_bitmap.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filePath, opts_bitmap);
				if (opts_bitmap != null && opts_bitmap.outWidth * opts_bitmap.outHeight > 0) {
					video.remark = filePath;
				}
			}
			// Only videos from 3 seconds to 10 minutes get a new thumbnail; for example, a
			// duration of 2 or 601 skips it.
			if (video.remark == null && duration >= 3 && duration <= 10 * 60) {
				thumb = ThumbnailUtils.createVideoThumbnail(video.title, MediaStore.Images.Thumbnails.MINI_KIND);
				if (thumb != null) {
					File sdCardDir = Environment.getExternalStorageDirectory();
					if (sdCardDir != null) {
						String sdPath = sdCardDir.getAbsolutePath() + File.separator + KBBApplication.getInstance().getString(R.string.project_base_file_folder) + File.separator + "videophoto"
								+ File.separator;
						File imagePaths = new File(sdPath);
						if (!imagePaths.exists()) {
							imagePaths.mkdirs();
						}
						// A random UUID file name keeps concurrent tasks from overwriting each
						// other in the videophoto folder.
						String i = UUID.randomUUID().toString();
						String ext = sdPath + i;
						FileOutputStream foutputStream;
						try {
							foutputStream = new FileOutputStream(ext);
							thumb.compress(Bitmap.CompressFormat.JPEG, 98, foutputStream);
							foutputStream.close();
							video.remark = ext;
							owner.thumbnailCache.putString(video.title, ext);
						}
						catch (Exception ex) {
							ex.printStackTrace();
						}
						thumb.recycle();
					}
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		synchronized (owner.lock) {
			// The same duration range decides inclusion. Videos outside it are dropped but still
			// counted down.
			if (duration >= 3 && duration <= 10 * 60) {
				video.duration = duration;
				ArrayList<TimeSlot> list = owner.videosByBucket.get(video.index);
				if (list == null) {
					list = new ArrayList<TimeSlot>();
					owner.videosByBucket.put(video.index, list);
				}
				list.add(video);
				if (!owner.videos.contains(video)) {
					owner.videos.add(video);
				}
			}
			owner.totalCount--;
			// Every task decrements, whether its video is included or not, so the callback fires
			// when the last counted video finishes.
			if (owner.totalCount <= 0 && owner.listener != null) {
				owner.listener.onLoaded(owner.videos, owner.videosByBucket);
			}
		}
	}
}
