/*
 * Drives the video cutter end to end under Robolectric. A real MP4 is written to the cache, and
 * the shadow media classes are told its duration and size. The activity is then built with the
 * file's path. The test fires the preview surface and the player's prepared callback by hand, and
 * uses idleUntil to poll the main looper until the trim bar has a width. It then presses the send
 * button and polls again for the started publish intent, whose output file is counted by frame.
 */
package com.renvofen.seebaby.mediarecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.SurfaceHolder;

import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.liferecord.PublishLifeRecordActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoCutActivityTest {

    /** Runs the main looper, moving its clock on, until the condition holds (at most 20 s of it). */
    static boolean idleUntil(java.util.function.BooleanSupplier condition) throws Exception {
        // Each of the 200 rounds moves the looper clock on by 100 ms, which adds up to 20 s. The
        // short real sleep lets work on other threads, such as the cutting itself, progress
        // between checks.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean())
                return true;
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Returning false after the last round lets the caller's assertTrue fail instead of
        // hanging.
        return false;
    }

    /**
     * A picked video opens in the cutter; once its length is known the trim bar is laid out, and
     * the range between the handles is cut out (mp4parser) and goes to the publish screen.
     */
    @Test
    public void cutRangeGoesToPublishing() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File video = RecorderActivityTest.mp4(new File(KBBApplication.getInstance().getCacheDir(), "cut.mp4"), 80, 10);
        // What the phone's media framework reports of the file: 8 s of 640x480.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        // The player shadow reports 8000 ms for this data source and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(8000, 0));
        // Runs for each player created after this point. The shadow's private size fields are set
        // by reflection so that the activity sees 640x480.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 640);
            ReflectionHelpers.setField(shadow, "videoHeight", 480);
        });

        // The cutter's guide (an endless animation until the first tap) was seen on an earlier visit.
        new PrefsHelper(KBBApplication.getInstance()).putBoolean("video_c_guide_hor", false);
        Intent intent = new Intent(KBBApplication.getInstance(), VideoCutActivity.class)
                .putExtra("videoPath", video.getPath()).putExtra("leader", false);
        ActivityController<VideoCutActivity> controller = Robolectric.buildActivity(VideoCutActivity.class, intent).setup();
        final VideoCutActivity cut = controller.get();
        controller.windowFocusChanged(true);
        // The phone creates the preview surface, and its player reports the video prepared.
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(cut.surfaceView).getFakeSurfaceHolder();
        // Every registered callback is told the surface exists, since nothing in the shadow
        // creates it on its own; the activity's own callback is among them.
        for (SurfaceHolder.Callback callback : holder.getCallbacks())
            callback.surfaceCreated(holder);
        Shadows.shadowOf(cut.mediaPlayer).invokePreparedListener();
        // The 8000 ms reported above arrives here as 8.0, so the activity holds the duration in
        // seconds.
        assertEquals(8.0, cut.videoDuration, 0);
        assertTrue(idleUntil(() -> cut.totalPixels > 0));

        cut.findViewById(R.id.rightBtnImgId).performClick();
        final Intent[] publish = new Intent[1];
        // A lambda cannot assign a local, so the polled intent is kept in a one-element array and
        // read again by the assertions below.
        assertTrue(idleUntil(() -> (publish[0] = Shadows.shadowOf(cut).getNextStartedActivity()) != null));
        assertEquals(PublishLifeRecordActivity.class.getName(), publish[0].getComponent().getClassName());
        assertEquals(3, publish[0].getIntExtra("start_way", 0));
        // From 0 s to the right handle's left edge, short of the end by the handle's width.
        int frames = RecorderActivityTest.frames(publish[0].getStringExtra("mp4_filepath"));
        // The frame count must lie strictly between 60 and 80, so the cut is neither empty nor the
        // whole file.
        assertTrue(frames > 60 && frames < 80);
        assertTrue(cut.isFinishing());
    }
}
