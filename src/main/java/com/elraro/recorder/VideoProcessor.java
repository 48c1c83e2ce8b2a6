/*
 * Starts post-processing of recorded clips. Merging and frame extraction each start a new thread
 * whose task reads this object's listener fields, so listeners should be set before starting.
 * extractSyncTimes runs on the caller's thread, including inside the extraction task. It turns the
 * first track's sync sample numbers into times in seconds.
 */
package com.elraro.recorder;

import android.annotation.TargetApi;

import com.coremedia.iso.boxes.TimeToSampleBox;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

public class VideoProcessor {
	/**
	 * Package-private so the tasks can read them; either may be null, which the tasks check before
	 * each call.
	 */
	FrameListener progressCallback;
	MergeListener listener;

	public void setProgressCallback(FrameListener progressCallback) {
		this.progressCallback = progressCallback;
	}

	public void setListener(MergeListener listener) {
		this.listener = listener;
	}

	/**
	 * 拼接视频文件
	 */
	public void mergeFiles(LinkedList<String> files, final String outputFileUrl) {
		// Returns at once; the result arrives on the worker thread through MergeListener.
		new Thread(new MergeTask(this, files, outputFileUrl)).start();
	}

	/**
	 * 视频提取关键帧的时间点数据（只读取第一条轨道）
	 *
	 * @param videoUrl 视频绝对地址
	 */
	public double[] extractSyncTimes(String videoUrl) {
		try {
			Movie mBaseMovie = MovieCreator.build(videoUrl);
			Iterator<Track> trackIterator = mBaseMovie.getTracks().iterator();
			if (trackIterator.hasNext()) {
				Track mMovieTrack = trackIterator.next();
				// A file with no tracks, or a first track with a missing or empty sync table,
				// yields null.
				if (mMovieTrack.getSyncSamples() != null && mMovieTrack.getSyncSamples().length > 0) {
					double[] syncTimes = new double[mMovieTrack.getSyncSamples().length];
					long currentSample = 0;
					double currentTime = 0;
					// Walks the decoding-time table: each entry covers count samples of delta
					// ticks, and each sample adds delta/timescale seconds. Sync sample numbers are
					// 1-based, hence 1 + currentSample. Example: timescale 30000, delta 1001, sync
					// {1, 31}: sample 1 maps to 0.0 s and sample 31 to 30*1001/30000 = 1.001 s.
					for (int i = 0; i < mMovieTrack.getDecodingTimeEntries().size(); i++) {
						TimeToSampleBox.Entry mEntry = mMovieTrack.getDecodingTimeEntries().get(i);
						for (int j = 0; j < mEntry.getCount(); j++) {
							if (Arrays.binarySearch(mMovieTrack.getSyncSamples(), 1 + currentSample) >= 0) {
								syncTimes[Arrays.binarySearch(mMovieTrack.getSyncSamples(), 1 + currentSample)] = currentTime;
								System.out.println("currentTime-->" + currentTime);
							}
							currentTime += (double) mEntry.getDelta() / (double) mMovieTrack.getTrackMetaData().getTimescale();
							currentSample++;
						}
					}
					return syncTimes;
				}
			}
		} catch (Exception e) {
			// Parse errors are only logged and end in the null return below.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 从视频抽取图片帧
	 * @param videoUrl 视频绝对路径
	 */
	@TargetApi(10)
	public void extractFrames(String videoUrl) {
		// Returns at once; progress and results arrive on the worker thread through FrameListener.
		new Thread(new FrameExtractTask(this, videoUrl)).start();
	}
}
