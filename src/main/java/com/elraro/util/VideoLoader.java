/*
 * Queries the media store for external videos, newest first, and queues one ThumbnailTask per row
 * on a fixed thread pool. The tasks fill videos and videosByBucket under lock, and the last one
 * calls the listener. totalCount is set to the row count before the first task is queued, so each
 * task's decrement counts toward it.
 */
package com.elraro.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Video;
import android.util.Log;

import com.elraro.entity.TimeSlot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoLoader {
	private static final String[] projection = { Video.Media.BUCKET_ID, Video.Media.BUCKET_DISPLAY_NAME, Video.Media.DATA, Video.Media.DURATION };
	/**
	 * These indexes follow the column order of projection.
	 */
	private final int idColumn = 0, nameColumn = 1, pathColumn = 2, durationColumn = 3;
	PrefsHelper thumbnailCache = new PrefsHelper(null);
	int totalCount = 0;
	private ExecutorService executor = null;
	ArrayList<TimeSlot> videos = new ArrayList<TimeSlot>();
	@SuppressLint("UseSparseArrays")
	Map<Integer, ArrayList<TimeSlot>> videosByBucket = new HashMap<Integer, ArrayList<TimeSlot>>();
	Object lock = new Object();
	VideoLoadCallback listener;

	public void stop() {
		try {
			if (executor != null) {
				executor.shutdownNow();
				executor = null;
			}
		}
		catch (Exception ex) {
		}
	}

	public void loadVideos(Context context, int threadCount) {
		try {
			if (executor == null) {
				// The pool is created once and reused until stop shuts it down, so threadCount on
				// later calls has no effect while the pool exists.
				executor = Executors.newFixedThreadPool(threadCount);
			}
			Cursor cursor = context.getApplicationContext().getContentResolver().query(Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, Video.Media.DATE_TAKEN + " DESC");
			ArrayList<TimeSlot> existsVideos = new ArrayList<TimeSlot>();
			try {
				totalCount = cursor.getCount();
				while (cursor.moveToNext()) {
					TimeSlot video = new TimeSlot(cursor.getInt(idColumn), cursor.getString(nameColumn), cursor.getString(pathColumn));
					String durationText = cursor.getString(durationColumn);
					try {
						// The media store gives duration in milliseconds; for example, "95400"
						// becomes 95 seconds. An unparsable value leaves duration as TimeSlot set
						// it.
						video.duration = Integer.valueOf(durationText) / 1000;
					}
					catch (NumberFormatException ex) {
						ex.printStackTrace();
					}
					executor.execute(new ThumbnailTask(this, video));
					if (!existsVideos.contains(video)) {
						existsVideos.add(video);
					}
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			Log.d("1234", "mTotalCnt =" + totalCount);
			cursor.close();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Must be set before the last task finishes, or the results are never delivered.
	 */
	public void setListener(VideoLoadCallback callback) {
		this.listener = callback;
	}
}
