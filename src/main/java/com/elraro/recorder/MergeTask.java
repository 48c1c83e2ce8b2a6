/*
 * Joins several MP4 files end to end on a worker thread using mp4parser. Each input is parsed into
 * a Movie, and its sound and video tracks are collected in input order. Each group is then joined
 * with AppendTrack, and the rebuilt container is written to the output path. The owner's
 * MergeListener receives the path on success; any exception is logged and reported as a failure.
 */
package com.elraro.recorder;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class MergeTask implements Runnable {
	final VideoProcessor owner;
	final LinkedList paths;
	final String outputPath;

	MergeTask(VideoProcessor owner, LinkedList paths, String outputPath) {
		this.owner = owner;
		this.paths = paths;
		this.outputPath = outputPath;
	}

	@Override
	public void run() {
		try {
			Movie[] inMovies = new Movie[paths.size()];
			int index = 0;
			// Array slots follow list order, which fixes the order the clips play in the result.
			for (Iterator<String> iterator = paths.iterator(); iterator.hasNext();) {
				String path = iterator.next();
				inMovies[index] = MovieCreator.build(path);
				index ++;
			}

			List<Track> videoTracks = new LinkedList<Track>();
			List<Track> audioTracks = new LinkedList<Track>();
			for (Movie movie : inMovies) {
				for (Track track : movie.getTracks()) {
					// Only handler types "soun" and "vide" are kept; tracks of any other type are
					// dropped from the output.
					if (track.getHandler().equals("soun")) {
						audioTracks.add(track);
					}
					if (track.getHandler().equals("vide")) {
						videoTracks.add(track);
					}
				}
			}

			Movie outputMovie = new Movie();
			// A track kind absent from every input is left out instead of building an AppendTrack
			// from an empty array.
			if (audioTracks.size() > 0) {
				outputMovie.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
			}
			if (videoTracks.size() > 0) {
				outputMovie.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
			}

			Container out = new DefaultMp4Builder().build(outputMovie);
			RandomAccessFile output = new RandomAccessFile(String.format(outputPath), "rw");
			FileChannel fc = output.getChannel();
			// The whole container is built in memory before this write; the listener is called
			// only after the channel is closed.
			out.writeContainer(fc);
			fc.close();
			if (null != owner.listener) {
				owner.listener.onMergeSuccess(outputPath);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (this.owner.listener != null) {
				this.owner.listener.onMergeFailure();
			}
		}
	}
}
