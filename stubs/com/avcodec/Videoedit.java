// Stand-in for the native video editor (com.avcodec.Videoedit). scaleVideoAppendEffect cuts the part from
// startMs to endMs out of the MP4 src into dst with mp4parser (the cut starts at the video's sync sample at or
// before startMs; all tracks are cut to the same times). Without the native encoder the picture is neither
// scaled to the output size nor cropped by the view ratios: the samples are copied as they are. Returns 0, or
// -1 for an unreadable source, -2 for an empty range, -3 for an unwritable destination. getProgress gives 0..100.
package com.avcodec;

import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.TimeToSampleBox;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class Videoedit {
    private volatile int progress;

    public int scaleVideoAppendEffect(String src, String dst, int startMs, int endMs, int viewWidth, int viewHeight,
                                      int outWidth, int outHeight, float ratioX, float ratioY) {
        progress = 0;
        Movie movie;
        try {
            movie = MovieCreator.build(src);
        } catch (Exception e) {
            progress = -1;
            return -1;
        }
        progress = 20;
        double start = startMs / 1000.0;
        double end = endMs / 1000.0;
        for (Track track : movie.getTracks()) {
            if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                start = syncTimeAtOrBefore(track, start);
                break;
            }
        }
        if (end <= start) {
            progress = -1;
            return -2;
        }
        List<Track> tracks = new ArrayList<Track>(movie.getTracks());
        movie.setTracks(new ArrayList<Track>());
        for (Track track : tracks) {
            long[] range = sampleRange(track, start, end);
            if (range[1] > range[0]) {
                movie.addTrack(new CroppedTrack(track, range[0], range[1]));
            }
        }
        if (movie.getTracks().isEmpty()) {
            progress = -1;
            return -2;
        }
        progress = 50;
        try {
            Container out = new DefaultMp4Builder().build(movie);
            FileOutputStream stream = new FileOutputStream(dst);
            try {
                FileChannel channel = stream.getChannel();
                out.writeContainer(channel);
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            progress = -1;
            return -3;
        }
        progress = 100;
        return 0;
    }

    /** The time (s) of the last sync sample at or before the given time. */
    private static double syncTimeAtOrBefore(Track track, double time) {
        long timescale = track.getTrackMetaData().getTimescale();
        long[] sync = track.getSyncSamples();
        double best = 0;
        long sample = 1;
        double current = 0;
        int next = 0;
        for (TimeToSampleBox.Entry entry : track.getDecodingTimeEntries()) {
            for (long i = 0; i < entry.getCount(); i++) {
                while (next < sync.length && sync[next] < sample) {
                    next++;
                }
                if (next < sync.length && sync[next] == sample && current <= time) {
                    best = current;
                }
                current += (double) entry.getDelta() / timescale;
                sample++;
            }
        }
        return best;
    }

    /** The samples [from, to) of the track that lie between the two times (s). */
    private static long[] sampleRange(Track track, double start, double end) {
        long timescale = track.getTrackMetaData().getTimescale();
        long from = -1;
        long to = -1;
        long sample = 0;
        double current = 0;
        for (TimeToSampleBox.Entry entry : track.getDecodingTimeEntries()) {
            for (long i = 0; i < entry.getCount(); i++) {
                if (from < 0 && current >= start) {
                    from = sample;
                }
                if (to < 0 && current >= end) {
                    to = sample;
                }
                current += (double) entry.getDelta() / timescale;
                sample++;
            }
        }
        if (from < 0) {
            from = sample;
        }
        if (to < 0) {
            to = sample;
        }
        return new long[]{from, to};
    }

    public int getProgress() {
        return progress;
    }

    public void release() {
    }
}
