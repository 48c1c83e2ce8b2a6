/*
 * Covers publishing through PublishLifeRecordActivity. publishText opens the screen from the "+"
 * sheet of LifeRecordActivity, types the text and picks the first class, and leaves the save tap
 * to the caller. The tests add a place, check it on the feed record and delete that record; check
 * that the add tile's album entry starts PicSelectActivity and that the album's reply joins
 * mediaItems; check the target row at 480x800; and send two pictures without the original flag, so
 * they are scaled before upload. The picker and album replies are imitated with the PrefsHelper
 * value and broadcast those screens leave.
 */
package com.renvofen.seebaby.liferecord;

import static com.renvofen.seebaby.liferecord.TeacherSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elraro.entity.Survey;
import com.elraro.util.DynamicUploadManager;
import com.renvofen.seebaby.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PublishLifeRecordActivityTest {

    /** Publishes a text record for the first class from the "+" sheet; returns the publish screen. */
    static PublishLifeRecordActivity publishText(LifeRecordActivity activity, String text) throws Exception {
        if (activity.dialog != null && activity.dialog.isShowing()) // the guide, shown once: a tap closes it
            ((android.view.ViewGroup) activity.dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        activity.findViewById(R.id.rootAdd).performClick();
        activity.dialog.findViewById(R.id.answer_talk).performClick();
        // Robolectric records started intents instead of launching them, so the intent is built
        // into the publish activity here.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        final PublishLifeRecordActivity publish = Robolectric.buildActivity(PublishLifeRecordActivity.class, intent).setup().get();
        publish.contentEdit.setText(text);
        OutboxActivityTest.chooseFirstClass(publish);
        // The screen is returned unsaved, so callers can add a place or pictures before tapping
        // tv_save.
        return publish;
    }

    /**
     * A text record for a class, with a place, goes through the upload queue to the server and
     * then shows in the feed, where its author deletes it again.
     */
    @Test
    public void publishShowsInFeedAndDeletes() throws Exception {
        LifeRecordActivity activity = LifeRecordActivityTest.open(false);
        final RecordFragment feed = (RecordFragment) activity.getSupportFragmentManager().getFragments().get(0);
        String text = "户外活动 " + System.nanoTime();
        final PublishLifeRecordActivity publish = publishText(activity, text);
        // Choosing the first class sets classIds to "2001".
        assertEquals("2001", publish.classIds);

        // What the place picker (AMapSelectActivity) broadcasts.
        publish.sendBroadcast(new Intent("com.seebaby.record.location.sect").putExtra("address_name", "阳光幼儿园")
                .putExtra("address_latitude", 23.13).putExtra("address_longitude", 113.33));
        // The result of this wait is not asserted; the address is checked later on the feed
        // record.
        waitFor(() -> "阳光幼儿园".equals(publish.addressName));

        assertEquals("发布", ((android.widget.TextView) publish.findViewById(R.id.tv_save)).getText().toString());
        publish.findViewById(R.id.tv_save).performClick();
        assertTrue(publish.isFinishing());
        assertTrue(waitFor(() -> !DynamicUploadManager.getInstance().hasUnfinished()));

        assertTrue(waitFor(() -> LifeRecordActivityTest.find(feed, text) != null));
        Survey record = LifeRecordActivityTest.find(feed, text);
        assertEquals("阳光幼儿园", record.getDetail().getAddress());

        android.view.View more = LifeRecordActivityTest.card(feed, record).findViewById(R.id.popup);
        assertEquals(android.view.View.VISIBLE, more.getVisibility());
        more.performClick();
        feed.dialog.findViewById(R.id.tv_delete).performClick();
        // lastTime back at invalidId is taken as the end of the delete request.
        assertTrue(waitFor(() -> feed.lastTime == RecordFragment.invalidId));
        assertNull(LifeRecordActivityTest.find(feed, text));
    }

    /** The draft's add tile, then 从相册选择: the album opens, and what it sends back joins the draft. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
    public void theAddTilesAlbumEntryOpensTheAlbumWhosePicturesJoinTheDraft() throws Exception {
        final PublishLifeRecordActivity publish = publishText(LifeRecordActivityTest.open(false), "");
        // With no pictures yet, the grid's first child is the add tile, and its photo view
        // receives the touch.
        android.view.View tile = ((android.view.ViewGroup) publish.findViewById(R.id.gv_pic)).getChildAt(0).findViewById(R.id.photo);
        // A bare ACTION_UP at (5, 5), with down time and event time both 0, is dispatched so that
        // the tile's touch path runs, not just its click listener.
        tile.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        // dialog_select_button is the album entry (从相册选择) of the dialog the tile opens.
        publish.dialog.findViewById(R.id.dialog_select_button).performClick();
        Intent album = Shadows.shadowOf(publish).getNextStartedActivity();
        assertEquals(com.renvofen.seebaby.picture.PicSelectActivity.class.getName(), album.getComponent().getClassName());

        // What the album broadcasts when its choice is done.
        String path = OutboxActivityTest.jpeg("slide.jpg").getPath();
        new com.elraro.util.PrefsHelper(null).putString("PictureSelectcomlete", path);
        publish.sendBroadcast(new Intent("activity.PicselectActivity.Selectcomlete").putExtra("yuantu", true)
                .putStringArrayListExtra("have_checked", new java.util.ArrayList<String>()));
        assertTrue(waitFor(() -> publish.mediaItems.size() == 2));
        // The chosen picture comes first in mediaItems, ahead of the extra entry.
        assertEquals(path, publish.mediaItems.get(0).getValue());
    }

    /** At 480x800 the target row shows its words and the chosen class; a tap on its words opens the target picker. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
    public void theTargetRowShowsItsWordsAndATapOpensThePicker() throws Exception {
        PublishLifeRecordActivity publish = publishText(LifeRecordActivityTest.open(false), "");
        // Running the main looper's queued tasks lets the chosen class's name be set before the
        // row is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.view.ViewGroup row = (android.view.ViewGroup) publish.findViewById(R.id.ll_choose_target);
        android.widget.TextView label = (android.widget.TextView) row.getChildAt(0);
        assertEquals("选择发送对象", label.getText().toString());
        // getGlobalVisibleRect returns false for a label that is clipped away or off screen, which
        // is why the screen size is fixed with a qualifier.
        assertTrue(label.getGlobalVisibleRect(new android.graphics.Rect()));
        assertEquals("发布给小班-小一班", ((android.widget.TextView) row.findViewById(R.id.tv_target_name)).getText().toString());
        // Tapping the label itself, not the row, must start PublishSelectActivity.
        com.renvofen.seebaby.SettingActivityTest.tap(label);
        assertEquals(com.renvofen.seebaby.publish.PublishSelectActivity.class.getName(),
                Shadows.shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Two pictures as the picker leaves them ("original" not ticked) are scaled first
     * (PicZoomManager), then sent; the record shows in the feed with both.
     */
    @Test
    public void scaledPicturesShowInFeed() throws Exception {
        LifeRecordActivity activity = LifeRecordActivityTest.open(false);
        final RecordFragment feed = (RecordFragment) activity.getSupportFragmentManager().getFragments().get(0);
        String text = "两张照片 " + System.nanoTime();
        final PublishLifeRecordActivity publish = publishText(activity, text);
        // Two paths joined by a comma in a single preference value stand for two chosen pictures.
        new com.elraro.util.PrefsHelper(null).putString("PictureSelectcomlete",
                OutboxActivityTest.jpeg("a.jpg").getPath() + "," + OutboxActivityTest.jpeg("b.jpg").getPath());
        // yuantu false sends the pictures through scaling before upload.
        publish.sendBroadcast(new Intent("activity.PicselectActivity.Selectcomlete")
                .putExtra("yuantu", false).putStringArrayListExtra("have_checked", new java.util.ArrayList<String>()));
        // Two pictures give three mediaItems, one more than the picture count.
        assertTrue(waitFor(() -> publish.mediaItems.size() == 3));
        publish.findViewById(R.id.tv_save).performClick();
        assertTrue(waitFor(() -> !DynamicUploadManager.getInstance().hasUnfinished()));

        assertTrue(waitFor(() -> LifeRecordActivityTest.find(feed, text) != null));
        // getImgs is a comma-separated string, so two parts mean both scaled pictures reached the
        // server.
        assertEquals(2, LifeRecordActivityTest.find(feed, text).getDetail().getImgs().split(",").length);
    }
}
