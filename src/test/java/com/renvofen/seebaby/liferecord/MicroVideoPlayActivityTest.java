/*
 * Follows a short video from publishing to playback. The test writes a small file into the cache
 * directory and starts PublishLifeRecordActivity with the extras start_way 3, leader false and
 * mp4_filepath. It publishes the record for the first class and waits for the upload queue to
 * empty and for the record to reach the feed. It then taps the card's image row and builds
 * MicroVideoPlayActivity from the intent that tap started. The player must fetch the video into
 * its videoCacheManager, keyed by the record's video URL.
 */
package com.renvofen.seebaby.liferecord;

import static com.renvofen.seebaby.liferecord.TeacherSession.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;

import com.elraro.entity.Survey;
import com.elraro.util.DynamicUploadManager;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MicroVideoPlayActivityTest {

    /**
     * A recorded video handed to the publish screen (as RecorderActivity hands it) is uploaded
     * with its record; in the feed the video opens in the player, which fetches it for playing.
     */
    @Test
    public void recordedVideoPublishesAndPlays() throws Exception {
        LifeRecordActivity activity = LifeRecordActivityTest.open(false);
        // The feed is taken as the first fragment in the manager, so RecordFragment must be the
        // first one attached.
        final RecordFragment feed = (RecordFragment) activity.getSupportFragmentManager().getFragments().get(0);
        File video = new File(KBBApplication.getInstance().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The content is unique per run; the final assertion compares only the file length.
            out.write(("video " + System.nanoTime()).getBytes("UTF-8"));
        }
        Intent intent = new Intent(activity, PublishLifeRecordActivity.class).putExtra("start_way", 3)
                .putExtra("leader", false).putExtra("mp4_filepath", video.getPath());
        PublishLifeRecordActivity publish = Robolectric.buildActivity(PublishLifeRecordActivity.class, intent).setup().get();
        String text = "小视频 " + System.nanoTime();
        publish.contentEdit.setText(text);
        OutboxActivityTest.chooseFirstClass(publish);
        publish.findViewById(R.id.tv_save).performClick();
        // Save closes the publish screen at once, while the upload goes on in
        // DynamicUploadManager.
        assertTrue(publish.isFinishing());
        assertTrue(waitFor(() -> !DynamicUploadManager.getInstance().hasUnfinished()));

        assertTrue(waitFor(() -> LifeRecordActivityTest.find(feed, text) != null));
        Survey record = LifeRecordActivityTest.find(feed, text);
        String url = record.getDetail().getVideoUrl();
        // A URL starting with http shows that the local path was replaced by a server address.
        assertTrue(url.startsWith("http"));

        LifeRecordActivityTest.card(feed, record).findViewById(R.id.image_row).performClick();
        final MicroVideoPlayActivity player = Robolectric.buildActivity(MicroVideoPlayActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        // getString(url) stays empty until the player has fetched the video; after that it holds a
        // local file path.
        assertTrue(waitFor(() -> !TextUtils.isEmpty(player.videoCacheManager.getString(url))));
        // The fetched file must have exactly as many bytes as the file that was uploaded.
        assertTrue(new File(player.videoCacheManager.getString(url)).length() == video.length());
    }
}
