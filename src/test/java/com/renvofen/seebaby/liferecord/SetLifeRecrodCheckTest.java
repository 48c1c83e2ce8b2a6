/*
 * Tests the head's review of teachers' records. The shared helper setReview logs in as the leader
 * and sets the review switch on SetLifeRecrodCheck. Each test first turns review on, then
 * publishes as the teacher through the upload manager, and then logs in as the leader. It opens
 * LifeRecordActivity with the checkPage extra to reach the review fragment and presses a row's
 * control there. Each login replaces the session kept by TeacherSession, so the steps must run in
 * this order. The finally blocks turn review off again, so later tests start with it off.
 */
package com.renvofen.seebaby.liferecord;

import static com.renvofen.seebaby.liferecord.TeacherSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elraro.entity.Survey;
import com.elraro.util.DynamicUploadManager;
import com.elraro.util.KBBApplication;
import com.elraro.util.UploadKind;
import com.renvofen.seebaby.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetLifeRecrodCheckTest {

    /**
     * Ends logged in as the leader, whatever the session was before. Calling it with the state the
     * switch already has changes nothing on the server.
     */
    static void setReview(boolean on) throws Exception {
        TeacherSession.login(TeacherSession.LEADER);
        final SetLifeRecrodCheck check = Robolectric.buildActivity(SetLifeRecrodCheck.class).setup().get();
        // A non-null adapter means the settings screen has loaded its data, so the switch shows
        // the server's current state.
        assertTrue(waitFor(() -> check.adapter != null));
        // at 480x800 the teachers' list gets the room under the switch and shows its rows
        assertTrue(waitFor(() -> check.listView.getHeight() > 200 && check.listView.getChildCount() > 0));
        // A click toggles the switch, so it is pressed only when the state differs from the one
        // asked for.
        if (check.switchButton.isSwitchOn() != on) {
            check.switchButton.performClick();
            // The loading dialog closes when the change request ends, so the next step sees the
            // new setting on the server.
            assertTrue(waitFor(() -> !check.loadingHelper.isShowing()));
        }
        assertTrue(check.switchButton.isSwitchOn() == on);
    }

    /**
     * Linear scan that returns the first record whose detail text equals the given text. Records
     * without a detail are skipped. It returns null when nothing matches, and text must not be
     * null.
     */
    static Survey find(java.util.List<Survey> records, String text) {
        for (Survey record : records)
            if (record.getDetail() != null && text.equals(record.getDetail().getTxtContent()))
                return record;
        return null;
    }

    /** The row's control, as FeedAdapter binds it for this record on the review tab. */
    static void press(LifeRecordFragment3 review, String text, int control) {
        // The record must already be in the list: if find returns null, indexOf gives -1 and no
        // row can be built.
        int position = review.records.indexOf(find(review.records, text));
        // Builds a fresh row view from the adapter instead of looking for an on-screen child, so
        // the control can be clicked even when its row is scrolled out of view.
        review.recordListAdapter.getView(position, null, review.pullListView.getRefreshableView()).findViewById(control).performClick();
    }

    /**
     * With review on, teachers' records wait for the head; on the review tab the head passes one,
     * which then shows in the class feed, and refuses the other, which does not.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
    public void headReviewsTeachersRecord() throws Exception {
        // Review is turned on before publishing, so both new records wait for the head instead of
        // going straight to the feed.
        setReview(true);
        try {
            LifeRecordActivityTest.open(false); // the teacher publishes from the records screen
            // Both texts get their own nanoTime suffix, so each record can be told apart from the
            // other and from records left by earlier runs.
            String passed = "待审核 " + System.nanoTime(), refused = "不予通过 " + System.nanoTime();
            // The call PublishLifeRecordActivity.submit makes for a text record to class 2001.
            for (String text : new String[] {passed, refused})
                DynamicUploadManager.getInstance().addTask(UploadKind.czda_liferecord, "", "", text, "2026-12-14", "",
                        "0.0", "0.0", "2001", "", 0, 0, false);
            // Uploads must finish while the teacher's session is still current, because the next
            // login replaces it.
            assertTrue(waitFor(() -> !DynamicUploadManager.getInstance().hasUnfinished()));

            TeacherSession.login(TeacherSession.LEADER);
            Intent intent = new Intent(KBBApplication.getInstance(), LifeRecordActivity.class)
                    .putExtra("leader", true).putExtra("checkPage", "leader");
            LifeRecordActivity activity = Robolectric.buildActivity(LifeRecordActivity.class, intent).setup().get();
            final LifeRecordFragment3 review = (LifeRecordFragment3) activity.getSupportFragmentManager().getFragments().get(0);
            // Both pending records must be listed before either is pressed, because press needs
            // their positions.
            assertTrue(waitFor(() -> find(review.records, passed) != null && find(review.records, refused) != null));

            press(review, passed, R.id.top_right_panel);
            // The record leaves the list and clickedRecordId returns to noRecordId, which together
            // show that the pass request has completed.
            assertTrue(waitFor(() -> find(review.records, passed) == null && review.clickedRecordId == LifeRecordFragment3.noRecordId));
            press(review, refused, R.id.top_left_panel);
            assertTrue(waitFor(() -> find(review.records, refused) == null && review.clickedRecordId == LifeRecordFragment3.noRecordId));

            // The leader extra without checkPage opens the class feed (RecordFragment), where only
            // the passed record should appear.
            LifeRecordActivity head = Robolectric.buildActivity(LifeRecordActivity.class,
                    new Intent(KBBApplication.getInstance(), LifeRecordActivity.class).putExtra("leader", true)).setup().get();
            final RecordFragment feed = (RecordFragment) head.getSupportFragmentManager().getFragments().get(0);
            // (the feed may first show the cached page, from the author's feed, until the server's answers)
            assertTrue(waitFor(() -> LifeRecordActivityTest.find(feed, passed) != null && LifeRecordActivityTest.find(feed, refused) == null));
        } finally {
            // Runs even when an assertion fails, so review is not left on for the other tests.
            setReview(false);
        }
    }
    /** On the review tab, a tap on a record's second picture opens the picture viewer there. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
    public void aTapOnARecordsPictureOpensTheViewerAtIt() throws Exception {
        setReview(true);
        try {
            LifeRecordActivityTest.open(false);
            String text = "两张照片 " + System.nanoTime();
            // The picture paths are joined with a comma into one string, so this record has two
            // pictures.
            String pictures = OutboxActivityTest.jpeg("p1.jpg").getPath() + "," + OutboxActivityTest.jpeg("p2.jpg").getPath();
            DynamicUploadManager.getInstance().addTask(UploadKind.czda_liferecord, "", pictures, text, "2026-12-14", "",
                    "0.0", "0.0", "2001", "", 0, 0, true);
            assertTrue(waitFor(() -> !DynamicUploadManager.getInstance().hasUnfinished()));

            TeacherSession.login(TeacherSession.LEADER);
            LifeRecordActivity activity = Robolectric.buildActivity(LifeRecordActivity.class, new Intent(KBBApplication.getInstance(),
                    LifeRecordActivity.class).putExtra("leader", true).putExtra("checkPage", "leader")).setup().get();
            final LifeRecordFragment3 review = (LifeRecordFragment3) activity.getSupportFragmentManager().getFragments().get(0);
            assertTrue(waitFor(() -> find(review.records, text) != null));
            // photo_01 is the control for the record's second picture, counting from zero.
            press(review, text, R.id.photo_01);
            // The tap only starts the viewer, so the test checks the intent it sent instead of
            // building the viewer.
            Intent viewer = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(com.renvofen.seebaby.picture.NewPictureScanActivity.class.getName(), viewer.getComponent().getClassName());
            // The index is zero-based, so 1 means the second of the two pictures.
            assertEquals(1, viewer.getIntExtra("picture_index", -1));
            assertEquals(2, viewer.getStringArrayListExtra("picture_list").size());
        } finally {
            setReview(false);
        }
    }
}
