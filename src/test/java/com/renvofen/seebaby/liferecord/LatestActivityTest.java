/*
 * Checks that a record the leader publishes after the teacher last opened the feed brings up the
 * latest tip on the teacher's feed. The teacher opens the feed first and waits for it to finish
 * loading. The session then switches to the LEADER account, which publishes a uniquely worded
 * record to one of the teacher's classes through the publish and target selection screens and
 * waits until every upload is done. LifeRecordActivityTest.open logs the teacher in again and
 * reopens the feed; once the tip shows a name, tapping it starts LatestActivity, whose
 * RecordFragment is polled until find matches the record's text.
 */
package com.renvofen.seebaby.liferecord;

import static com.renvofen.seebaby.liferecord.TeacherSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.util.DynamicUploadManager;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.publish.PublishSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LatestActivityTest {

    /**
     * A record the head of school publishes after the teacher last looked raises the tip on the
     * teacher's feed; tapping it opens LatestActivity, which lists that record.
     */
    @Test
    public void recordOfAnotherRaisesTipThatOpensLatest() throws Exception {
        // The teacher looks at the feed (the first look is where "new" starts).
        final RecordFragment before = (RecordFragment) LifeRecordActivityTest.open(false).getSupportFragmentManager().getFragments().get(0);
        // Waiting for the first load to end lets the teacher's look complete before the leader
        // publishes.
        assertTrue(waitFor(() -> !before.recordListView.isRefreshing()));

        // Every later screen runs as the leader until LifeRecordActivityTest.open logs the teacher
        // in again.
        TeacherSession.login(TeacherSession.LEADER);
        LifeRecordActivity leader = Robolectric.buildActivity(LifeRecordActivity.class,
                new Intent(KBBApplication.getInstance(), LifeRecordActivity.class).putExtra("leader", true)).setup().get();
        if (leader.dialog != null && leader.dialog.isShowing()) // the guide, shown once: a tap closes it
            ((ViewGroup) leader.dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // rootAdd opens the leader's dialog, and answer_talk in it starts the publish screen,
        // built from the started intent.
        leader.findViewById(R.id.rootAdd).performClick();
        leader.dialog.findViewById(R.id.answer_talk).performClick();
        final PublishLifeRecordActivity publish = Robolectric.buildActivity(PublishLifeRecordActivity.class,
                Shadows.shadowOf(leader).getNextStartedActivity()).setup().get();
        // nanoTime makes the text unique on every run, so find can only match this record and not
        // one from an earlier run.
        String text = "新动态 " + System.nanoTime();
        publish.contentEdit.setText(text);
        publish.findViewById(R.id.ll_choose_target).performClick();
        PublishSelectActivity select = Robolectric.buildActivity(PublishSelectActivity.class,
                Shadows.shadowOf(publish).getNextStartedActivity()).setup().get();
        final ListView classes = (ListView) select.findViewById(0x7f0b00f6); // PublishSelectFragment's class list
        // More than one row must be loaded, since row 0 is the "all" row and row 1 is the class
        // picked next.
        assertTrue(waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() > 1));
        // Row 0 is the head's "all" row; row 1 is 小一班, a class of the teacher's.
        classes.getAdapter().getView(1, null, classes).findViewById(R.id.order_section_value).performClick();
        select.findViewById(2131427452).performClick();
        // selectedTarget is set only once the chosen class reaches the publish screen, so saving
        // waits for it.
        assertTrue(waitFor(() -> publish.selectedTarget != null));
        publish.findViewById(R.id.tv_save).performClick();
        // Saving hands the record to DynamicUploadManager, and the wait ends when it has nothing
        // left unfinished.
        assertTrue(waitFor(() -> !DynamicUploadManager.getInstance().hasUnfinished()));

        // Reopening the feed logs the teacher in again, so the tip is computed for the teacher and
        // not for the leader.
        final RecordFragment feed = (RecordFragment) LifeRecordActivityTest.open(false).getSupportFragmentManager().getFragments().get(0);
        final View tip = feed.getView().findViewById(R.id.in_latestview);
        // The tip's name text fills once the feed knows of the newer record; the visibility check
        // below then runs on a filled tip.
        assertTrue(waitFor(() -> !TextUtils.isEmpty(((TextView) tip.findViewById(R.id.tv_latest_name)).getText())));
        assertEquals(View.VISIBLE, tip.getVisibility());

        tip.performClick();
        // The tip click is started from the feed's activity, so that activity's shadow holds the
        // LatestActivity intent.
        Intent intent = Shadows.shadowOf(feed.getActivity()).getNextStartedActivity();
        LatestActivity latest = Robolectric.buildActivity(LatestActivity.class, intent).setup().get();
        final RecordFragment list = (RecordFragment) latest.getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> LifeRecordActivityTest.find(list, text) != null));
    }
}
