/*
 * Holds publishing helpers shared by other tests, plus an outbox test. publishPicture goes through
 * the "+" sheet into PublishLifeRecordActivity, imitates the picture picker with a PrefsHelper
 * value and a broadcast, saves, and returns the newest DynamicUploadManager task. chooseFirstClass
 * picks a class on PublishSelectActivity, and jpeg writes a tiny JPEG into the cache directory.
 * The test deletes the picture before publishing so the upload fails. It then recreates the file
 * and retries from OutboxActivity, following the same UploadTask object through its retry count,
 * its tag and its row's status.
 */
package com.renvofen.seebaby.liferecord;

import static com.renvofen.seebaby.liferecord.TeacherSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.entity.UploadTask;
import com.elraro.util.DynamicUploadManager;
import com.elraro.util.PrefsHelper;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.publish.PublishSelectActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class OutboxActivityTest {

    /** Publishes a record with one picture (sent as the original) and returns the queued task. */
    public static UploadTask publishPicture(LifeRecordActivity activity, String text, File picture) throws Exception {
        // If a dialog is showing, a click on the first child of its content root closes it, so the
        // taps below reach the activity.
        if (activity.dialog != null && activity.dialog.isShowing())
            ((android.view.ViewGroup) activity.dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        activity.findViewById(R.id.rootAdd).performClick();
        // answer_talk in the "+" sheet starts the publish screen, whose intent is then built into
        // a Robolectric activity.
        activity.dialog.findViewById(R.id.answer_talk).performClick();
        final PublishLifeRecordActivity publish = Robolectric.buildActivity(PublishLifeRecordActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        publish.contentEdit.setText(text);
        chooseFirstClass(publish);
        // What PicSelectActivity leaves when a picture is chosen with "original" on.
        new PrefsHelper(null).putString("PictureSelectcomlete", picture.getPath());
        // The broadcast carries yuantu set to true and an empty have_checked list; the path itself
        // travels in the preference written just above.
        publish.sendBroadcast(new Intent("activity.PicselectActivity.Selectcomlete")
                .putExtra("yuantu", true).putStringArrayListExtra("have_checked", new ArrayList<String>()));
        // One picture gives two mediaItems, because the list holds one more entry than there are
        // pictures (two pictures give three in another test).
        assertTrue(waitFor(() -> publish.mediaItems.size() == 2));
        publish.findViewById(R.id.tv_save).performClick();
        ArrayList<UploadTask> tasks = DynamicUploadManager.getInstance().getTasks();
        // The saved task is taken to be the last one in getTasks, so nothing else may be queued
        // after it.
        return tasks.get(tasks.size() - 1);
    }

    /** Picks the first class (小一班) on the target screen the publish screen opens. */
    static void chooseFirstClass(final PublishLifeRecordActivity publish) throws Exception {
        publish.findViewById(R.id.ll_choose_target).performClick();
        final PublishSelectActivity select = Robolectric.buildActivity(PublishSelectActivity.class,
                Shadows.shadowOf(publish).getNextStartedActivity()).setup().get();
        // The class list (PublishSelectFragment) comes once the classes have loaded.
        assertTrue(waitFor(() -> select.findViewById(0x7f0b00f6) != null
                && ((ListView) select.findViewById(0x7f0b00f6)).getAdapter() != null
                && ((ListView) select.findViewById(0x7f0b00f6)).getAdapter().getCount() > 0));
        ListView classes = (ListView) select.findViewById(0x7f0b00f6);
        // The first row's order_section_value is clicked, then the view with the numeric id. The
        // wait below requires selectedTarget to be set after these two clicks.
        classes.getAdapter().getView(0, null, classes).findViewById(R.id.order_section_value).performClick();
        select.findViewById(2131427452).performClick();
        assertTrue(waitFor(() -> publish.selectedTarget != null));
    }

    public static File jpeg(String name) throws Exception {
        File file = new File(com.elraro.util.KBBApplication.getInstance().getCacheDir(), name);
        // An 8x8 ARGB bitmap compressed at quality 90 makes a small but valid JPEG.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The file replaces any earlier one with the same name, so calling jpeg again brings back
        // a deleted file.
        return file;
    }

    /**
     * A picture that is gone by the time it is sent leaves a failed task in the outbox; retried
     * once the file is back it is sent, and a failed one can be removed.
     */
    @Test
    public void failedUploadRetriesAndRemoves() throws Exception {
        LifeRecordActivity activity = LifeRecordActivityTest.open(false);
        File picture = jpeg("outbox.jpg");
        // Deleting the file right after creating it leaves a path with no file behind it, which is
        // what makes the send fail.
        picture.delete();
        final UploadTask task = publishPicture(activity, "发件箱 " + System.nanoTime(), picture);
        // The manager updates the returned task in place, so the test can poll it until the retry
        // count is 4, then check last error 612.
        assertTrue(waitFor(() -> task.getRetryCount() == 4));
        assertEquals(612, task.getLastError());

        final OutboxActivity outbox = Robolectric.buildActivity(OutboxActivity.class).setup().get();
        ListView list = (ListView) outbox.findViewById(R.id.ordinary_listview_listview);
        // The outbox lists exactly one task, the failed one.
        assertEquals(1, list.getAdapter().getCount());
        // Recreates the file so that the retry can read it.
        jpeg("outbox.jpg");
        // A plain click on recording_item_delete retries the task; a long click on the same view,
        // further down, opens the remove dialog instead.
        list.getAdapter().getView(0, null, list).findViewById(R.id.recording_item_delete).performClick();
        // While the outbox is open a sent task stays listed as done (state 3).
        assertTrue(waitFor(() -> task.getRetryCount() == 3));
        // After the send, the task's tag starts with http, so it carries a server address.
        assertTrue(task.getTag().startsWith("http"));
        // The shown row follows the upload live: once sent, its status and bar change in place.
        final View row = list.findViewWithTag(task.getTimestamp());
        assertTrue(waitFor(() -> outbox.getString(R.string.outbox_text3)
                .equals(((TextView) row.findViewById(R.id.video_item_status)).getText().toString())));
        // The progress bar of the finished row is GONE.
        assertEquals(View.GONE, row.findViewById(R.id.video_item_progressBar).getVisibility());

        list.getAdapter().getView(0, null, list).findViewById(R.id.recording_item_delete).performLongClick();
        outbox.dialog.findViewById(R.id.outbox_remove).performClick();
        // The count drops to zero right after the click, without waitFor, so the removal happens
        // synchronously.
        assertEquals(0, list.getAdapter().getCount());
    }
}
