/*
 * Publishes a picture record as the teacher and waits until the upload queue is empty and the
 * record shows in the class feed. It then taps the picture on the record's card and builds the
 * viewer from the intent that tap started. From the viewer it opens the dialog and presses its
 * button. The toast that follows names the saved file, and the test checks that this file has as
 * many bytes as the JPEG that was published.
 */
package com.renvofen.seebaby.liferecord;

import static com.renvofen.seebaby.liferecord.TeacherSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elraro.entity.Survey;
import com.elraro.util.DynamicUploadManager;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.picture.NewPictureScanActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordPictureTest {

    /** A published record's picture opens full size from its card and saves to the phone. */
    @Test
    public void pictureOpensFromTheCardAndSaves() throws Exception {
        LifeRecordActivity activity = LifeRecordActivityTest.open(false);
        final RecordFragment feed = (RecordFragment) activity.getSupportFragmentManager().getFragments().get(0);
        File picture = OutboxActivityTest.jpeg("scan.jpg");
        // The nanoTime suffix makes the text unique, so the lookup finds this run's record and not
        // one left from an earlier run.
        String text = "看图 " + System.nanoTime();
        OutboxActivityTest.publishPicture(activity, text, picture);
        // The record only reaches the server once the upload queue is empty, so the test waits for
        // that before polling the feed.
        assertTrue(waitFor(() -> !DynamicUploadManager.getInstance().hasUnfinished()));
        assertTrue(waitFor(() -> LifeRecordActivityTest.find(feed, text) != null));
        Survey record = LifeRecordActivityTest.find(feed, text);

        LifeRecordActivityTest.card(feed, record).findViewById(R.id.photo1).performClick();
        // getNextStartedActivity returns the intent that the card's click started, so the viewer
        // gets the same extras the real tap would pass.
        NewPictureScanActivity scan = Robolectric.buildActivity(NewPictureScanActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        scan.findViewById(R.id.iv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_wechat).performClick();
        // The toast text is the prefix followed by the saved file's path, which the next line
        // recovers by cutting off the prefix's length.
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("图片下载至 ")));
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("图片下载至 ".length()));
        // Only the sizes are compared: a saved file of the same length counts as the same picture.
        assertEquals(picture.length(), saved.length());
    }
}
