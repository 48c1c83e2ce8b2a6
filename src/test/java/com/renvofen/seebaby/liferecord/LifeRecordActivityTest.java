/*
 * Shares helpers for the life record tests and checks the feed's card actions against the server.
 * open logs the teacher in and builds LifeRecordActivity with the leader flag and a title, and the
 * other tests start from the fragment it hosts. find matches a loaded record by its text, and card
 * builds that record's view through the feed's adapter. The test likes the seeded record, comments
 * on it, removes the comment and unlikes it, waiting after each server call until the fragment's
 * request marker returns to RecordFragment.invalidId.
 */
package com.renvofen.seebaby.liferecord;

import static com.renvofen.seebaby.liferecord.TeacherSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elraro.entity.ListEntry;
import com.elraro.entity.Survey;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LifeRecordActivityTest {

    /**
     * Logging in on every call means a caller that switched accounts is back as the teacher.
     */
    public static LifeRecordActivity open(boolean leader) throws Exception {
        TeacherSession.login();
        Intent intent = new Intent(KBBApplication.getInstance(), LifeRecordActivity.class)
                .putExtra("leader", leader).putExtra("title_lr", "成长记录");
        return Robolectric.buildActivity(LifeRecordActivity.class, intent).setup().get();
    }

    public static Survey find(RecordFragment feed, String text) {
        // Records without details are skipped, and the first record whose detail text matches
        // exactly is returned, or null.
        for (Survey record : feed.recordList)
            if (record.getDetail() != null && text.equals(record.getDetail().getTxtContent()))
                return record;
        return null;
    }

    /** The record's card as the feed's adapter shows it. */
    public static View card(RecordFragment feed, Survey record) {
        // A null convertView builds a new card each call, so a card shows the record as it is now;
        // that is why the test calls card again after each change instead of reusing the view.
        return feed.recordAdapter.getView(feed.recordList.indexOf(record), null, feed.recordListView.getRefreshableView());
    }

    /**
     * The feed shows the seeded record; like, comment, removing that comment and unlike, tapped on
     * its card, reach the server and the card.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void feedLikeCommentAndRemoveComment() throws Exception {
        LifeRecordActivity activity = open(false);
        final RecordFragment feed = (RecordFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> find(feed, "今天小朋友们一起做了手工。") != null));
        Survey record = find(feed, "今天小朋友们一起做了手工。");
        // at 480x800 the feed gets the room below the bars and shows its cards
        final android.widget.ListView cards = feed.recordListView.getRefreshableView();
        // The wait checks that the list has laid out with a real height and that its last card has
        // been measured, which the 480x800 qualifier allows.
        assertTrue(waitFor(() -> cards.getHeight() > 200 && cards.getChildCount() > 0
                && cards.getChildAt(cards.getChildCount() - 1).getHeight() > 0));
        // The record's items are its likes, so the starting count is kept to check one more after
        // liking and the same count after unliking.
        int likes = record.getItems().size();

        View card = card(feed, record);
        // call_phone opens the card's detail area, checked visible before the like is tapped.
        card.findViewById(R.id.call_phone).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.detail_info).getVisibility());
        // date_text toggles the like; lastTime returns to invalidId once the request has finished,
        // and only then is the count compared.
        card.findViewById(R.id.date_text).performClick();
        assertTrue(waitFor(() -> feed.lastTime == RecordFragment.invalidId));
        assertEquals(likes + 1, record.getItems().size());
        assertNotNull(feed.recordAdapter.findByUserId(record));

        card(feed, record).findViewById(R.id.share_btn).performClick();
        // while the keyboard comes up, the handler measures the comment box and looks again
        org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(feed.handler.hasMessages(RecordFragment.sectTypeDefault));
        ((EditText) feed.dialog.findViewById(R.id.et_content_comment)).setText("做得好");
        feed.dialog.findViewById(R.id.tv_publish).performClick();
        assertTrue(waitFor(() -> feed.lastRecordId == RecordFragment.invalidId));
        // The new comment is the last entry of getRanking, and its text is held in getImage.
        ListEntry comment = record.getRanking().get(record.getRanking().size() - 1);
        assertEquals("做得好", comment.getImage());

        ViewGroup comments = (ViewGroup) card(feed, record).findViewById(R.id.tag_container);
        // A long press on the last comment view asks to remove it, and tv_confirm in the dialog
        // confirms.
        comments.getChildAt(comments.getChildCount() - 1).performLongClick();
        feed.dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> feed.lastRecordId == RecordFragment.invalidId));
        // Entries are compared by getOrder, so the check holds only if no remaining entry has the
        // removed comment's order.
        for (ListEntry left : record.getRanking())
            assertTrue(left.getOrder() != comment.getOrder());

        // A second tap on date_text takes the like back, so the count returns to its starting
        // value.
        card(feed, record).findViewById(R.id.date_text).performClick();
        assertTrue(waitFor(() -> feed.lastRecordId == RecordFragment.invalidId));
        assertEquals(likes, record.getItems().size());
    }
}
