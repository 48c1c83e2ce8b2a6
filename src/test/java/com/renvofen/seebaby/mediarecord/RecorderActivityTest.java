/*
 * Tests the video recorder. mp4 writes small but well-formed MP4 files with isoparser, and frames
 * counts the samples in one. recordSegment presses capture, reads the recorder's output path from
 * the shadow of its MediaRecorder and writes a file there. It registers that file's duration and
 * then releases the button. The first test reaches the recorder from the records screen's "+"
 * sheet, records 2 s and 1.5 s, and checks that the joined video is sent to publishing with all 35
 * frames. The second checks the guide.
 */
package com.renvofen.seebaby.mediarecord;

import static com.renvofen.seebaby.liferecord.TeacherSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.CompositionTimeToSample;
import com.coremedia.iso.boxes.SampleDependencyTypeBox;
import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.SubSampleInformationBox;
import com.coremedia.iso.boxes.TimeToSampleBox;
import com.coremedia.iso.boxes.VideoMediaHeaderBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.SampleImpl;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.liferecord.LifeRecordActivity;
import com.renvofen.seebaby.liferecord.LifeRecordActivityTest;
import com.renvofen.seebaby.liferecord.PublishLifeRecordActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class RecorderActivityTest {

    /**
     * Writes what the camera's encoder would: an MP4 with one video track of the given number of
     * frames at the given rate, a sync frame each second (built with isoparser).
     */
    public static File mp4(File file, final int frames, final int fps) throws Exception {
        // The track describes everything itself, so the builder needs no real encoder output.
        AbstractTrack track = new AbstractTrack() {
            public SampleDescriptionBox getSampleDescriptionBox() {
                // The sample entry's size matches the track metadata below, 640 by 480.
                VisualSampleEntry avc1 = new VisualSampleEntry("avc1");
                avc1.setDataReferenceIndex(1);
                avc1.setWidth(640);
                avc1.setHeight(480);
                avc1.setHorizresolution(72);
                avc1.setVertresolution(72);
                avc1.setFrameCount(1);
                avc1.setDepth(24);
                SampleDescriptionBox stsd = new SampleDescriptionBox();
                stsd.addBox(avc1);
                return stsd;
            }
            public List<TimeToSampleBox.Entry> getDecodingTimeEntries() {
                // One entry covers all the frames, each lasting one tick. With the timescale set
                // to fps, 20 frames at 10 fps last 2 s.
                return Collections.singletonList(new TimeToSampleBox.Entry(frames, 1));
            }
            public List<CompositionTimeToSample.Entry> getCompositionTimeEntries() { return null; }
            public long[] getSyncSamples() {
                // Ceiling division gives one sync frame per started second. For example, 15 frames
                // at 10 fps give (15+9)/10 = 2 sync frames.
                long[] sync = new long[(frames + fps - 1) / fps];
                for (int i = 0; i < sync.length; i++)
                    sync[i] = 1 + (long) i * fps;
                return sync;
            }
            public List<SampleDependencyTypeBox.Entry> getSampleDependencies() { return null; }
            public TrackMetaData getTrackMetaData() {
                TrackMetaData meta = new TrackMetaData();
                meta.setTimescale(fps);
                meta.setLanguage("und");
                meta.setWidth(640);
                meta.setHeight(480);
                return meta;
            }
            public String getHandler() { return "vide"; }
            public List<Sample> getSamples() {
                List<Sample> samples = new ArrayList<Sample>();
                for (int i = 0; i < frames; i++)
                    samples.add(new SampleImpl(ByteBuffer.wrap(new byte[] {0, 0, 0, 1, (byte) i})));
                return samples;
            }
            public Box getMediaHeaderBox() { return new VideoMediaHeaderBox(); }
            public SubSampleInformationBox getSubsampleInformationBox() { return null; }
        };
        Movie movie = new Movie();
        movie.addTrack(track);
        // try-with-resources closes the stream once the container has been written to its channel.
        try (FileOutputStream out = new FileOutputStream(file)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        return file;
    }

    /** The number of frames in the (first) track of an MP4, read back with isoparser. */
    public static int frames(String path) throws Exception {
        // Used to check that the joined video holds the frames of every segment.
        return MovieCreator.build(path).getTracks().get(0).getSamples().size();
    }

    static void touch(View view, int action) {
        // The event is at (10,10) within the view. It comes from the MotionEvent pool and is
        // recycled once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** One press of the capture button: the camera writes a segment of the given frames (10 a second). */
    static void recordSegment(RecorderActivity recorder, int frames) throws Exception {
        View capture = recorder.findViewById(R.id.img_recorder_capture);
        // The press starts recording, which creates the MediaRecorder whose output path is read
        // next.
        touch(capture, MotionEvent.ACTION_DOWN);
        // The recorder is read by reflection through getDeclaredField and setAccessible.
        Field field = RecorderActivity.class.getDeclaredField("mediaRecorder");
        field.setAccessible(true);
        // The shadow returns the path the recorder was told to write to, which is where the file
        // must be placed.
        String path = Shadows.shadowOf((MediaRecorder) field.get(recorder)).getOutputPath();
        mp4(new File(path), frames, 10);
        // The duration is frames times 100 ms at 10 fps, so 20 frames give 2000 ms. It is
        // registered for this path so a MediaMetadataRetriever opened on it returns that value.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(frames * 100));
        // Releasing the button ends the segment after the file and its duration are in place.
        touch(capture, MotionEvent.ACTION_UP);
    }

    /**
     * The "+" sheet's video entry opens the recorder; two presses of the capture button record two
     * segments; past 3 s OK is offered and the segments are joined (mp4parser) into one video that
     * goes to the publish screen.
     */
    @Test
    public void twoSegmentsJoinIntoOneVideoForPublishing() throws Exception {
        // The phone's storage: mounted, with room for video.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 2^20 blocks for external storage, half of them free and available, so there is
        // room to record.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        LifeRecordActivity records = LifeRecordActivityTest.open(false);
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null && guide.isShowing()) // the guide, shown once: a tap closes it
            ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0).performClick();
        records.findViewById(R.id.rootAdd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.answer_voice).performClick();
        // Built from the intent the sheet's entry started, so the recorder gets the same extras.
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class,
                Shadows.shadowOf(records).getNextStartedActivity()).setup().get();
        View ok = recorder.findViewById(R.id.img_recorder_ok);

        // 20 frames make 2000 ms, under 3 s, so OK is shown but not yet enabled.
        recordSegment(recorder, 20);
        assertTrue(ok.getVisibility() == View.VISIBLE && !ok.isEnabled());
        Thread.sleep(2100); // a press within 2 s (wall clock) of the last start is ignored
        // 15 frames add 1500 ms, giving 2000 + 1500 = 3500 ms, which passes 3 s and enables OK.
        recordSegment(recorder, 15);
        assertTrue(ok.isEnabled());
        assertEquals(3500, recorder.totalTime);

        ok.performClick();
        final Intent[] publish = new Intent[1];
        // The assignment inside the lambda keeps the intent. The join may finish later, so the
        // test polls instead of reading it once.
        assertTrue(waitFor(() -> (publish[0] = Shadows.shadowOf(recorder).getNextStartedActivity()) != null));
        assertEquals(PublishLifeRecordActivity.class.getName(), publish[0].getComponent().getClassName());
        assertEquals(3, publish[0].getIntExtra("start_way", 0));
        String video = publish[0].getStringExtra("mp4_filepath");
        assertNotNull(video);
        // 20 + 15 = 35, so every sample of both segments reached the joined file.
        assertEquals(35, frames(video));
    }

    /** The first time, the guide shows over the preview; the first press of capture puts it away. */
    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void guideShowsUntilCaptureIsPressed() {
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        // The focus change makes the recorder place the guide, and idling the looper runs what
        // that posts.
        recorder.onWindowFocusChanged(true);
        ShadowLooper.idleMainLooper();
        View guide = recorder.findViewById(R.id.recorder_kb);
        // A width above 0 shows that the guide has been laid out, not just made visible.
        assertTrue(guide.isShown() && guide.getWidth() > 0);
        touch(recorder.findViewById(R.id.img_recorder_capture), MotionEvent.ACTION_DOWN);
        assertEquals(View.GONE, guide.getVisibility());
    }
}
