/*
 * Tests paging and browse reporting in the feed (RecordFragment). The helper record builds a bare
 * Survey with a pid, a kid, text and empty lists. The paging test hands SectionInfo replies
 * straight to ResponseHandlerTask, without a network round trip, and checks recordList,
 * currentPage and isNoMoreData. The browse test publishes a record, scrolls it into view and fires
 * the scroll listener's idle state. It then reloads through lookCount until the server's look
 * count shows up.
 */
package com.renvofen.seebaby.liferecord;

import static com.renvofen.seebaby.liferecord.TeacherSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.AbsListView;
import android.widget.ListView;

import com.elraro.entity.MessageRecord;
import com.elraro.entity.Survey;
import com.elraro.entity.dto.SectionInfo;
import com.elraro.util.DynamicUploadManager;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {

    /**
     * kid takes pid cast to int (900001 stays 900001), and the likes, points and comments lists
     * start empty rather than null.
     */
    static Survey record(long pid, String text) {
        Survey survey = new Survey();
        survey.setRecord(new MessageRecord());
        survey.getRecord().setTxtContent(text);
        survey.setPid(pid);
        survey.setKid((int) pid);
        survey.setComments(new ArrayList<com.elraro.entity.ListEntry>());
        survey.setPoints(new ArrayList<com.elraro.entity.Option>());
        survey.setLikes(new ArrayList<com.elraro.entity.CodedLabel>());
        return survey;
    }

    /**
     * A next page (pull-up) adds only records not shown yet and moves the page on; a full page
     * leaves paging open, a short one ends it.
     */
    @Test
    public void nextPageMergesWithoutRepeatsAndShortPageEndsPaging() throws Exception {
        LifeRecordActivity activity = LifeRecordActivityTest.open(false);
        final RecordFragment feed = (RecordFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> !feed.recordListView.isRefreshing() && !feed.recordList.isEmpty()));
        // isRefreshing is cleared so that the replies below count as a next page: the test expects
        // them to be merged and the page to advance.
        feed.isRefreshing = false;
        int shown = feed.recordList.size(), page = feed.currentPage;

        ArrayList<Survey> full = new ArrayList<Survey>();
        full.add(feed.recordList.get(0)); // repeated from the page before
        // One repeat plus pageSize − 1 new records make a full page.
        for (int i = 1; i < RecordFragment.pageSize; i++)
            full.add(record(900000 + i, "第二页 " + i));
        SectionInfo reply = new SectionInfo();
        reply.setCategory("10000");
        reply.setOptions(full);
        // run() is called directly, so the merge happens on the test thread before the asserts.
        new ResponseHandlerTask(feed, activity, 11481, "-30000", reply).run();
        // The repeat is dropped. For example, with 5 shown and a pageSize of 10, 10 records
        // arrive, 1 is already shown, and the list grows to 5 + 9 = 14.
        assertEquals(shown + RecordFragment.pageSize - 1, feed.recordList.size());
        assertEquals(page + 1, feed.currentPage);
        assertFalse(feed.isNoMoreData);

        ArrayList<Survey> last = new ArrayList<Survey>();
        last.add(record(990000, "第三页"));
        reply.setOptions(last);
        new ResponseHandlerTask(feed, activity, 11481, "-30000", reply).run();
        // The single new record brings the total to shown + pageSize. Since one record is fewer
        // than pageSize, paging ends.
        assertEquals(shown + RecordFragment.pageSize, feed.recordList.size());
        assertTrue(feed.isNoMoreData);
    }

    /** Reloads the feed (pull down) until the record's browse count is the given one. */
    static boolean lookCount(RecordFragment feed, String text, int count) throws Exception {
        // Up to ten reloads are made, because the server-side count may not yet be updated on the
        // first ones; after ten, the method returns false.
        for (int i = 0; i < 10; i++) {
            final Survey shown = LifeRecordActivityTest.find(feed, text);
            feed.recordListView.setRefreshing();
            // Waits until find returns an object other than the one seen before the reload. The
            // wait's result is ignored, so a timeout just leads to the next round.
            waitFor(() -> LifeRecordActivityTest.find(feed, text) != shown);
            Survey record = LifeRecordActivityTest.find(feed, text);
            if (record != null && record.getDetail().getLookCount() == count)
                return true;
        }
        return false;
    }

    /**
     * Records the list has come to rest on are reported as browsed (1203) once: a later rest or
     * a tap on the card of a record already reported does not count it again.
     */
    @Test
    public void recordsScrolledToAreBrowsedOnce() throws Exception {
        LifeRecordActivity activity = LifeRecordActivityTest.open(false);
        final RecordFragment feed = (RecordFragment) activity.getSupportFragmentManager().getFragments().get(0);
        String text = "浏览 " + System.nanoTime();
        PublishLifeRecordActivityTest.publishText(activity, text).findViewById(R.id.tv_save).performClick();
        assertTrue(waitFor(() -> !DynamicUploadManager.getInstance().hasUnfinished()));
        assertTrue(waitFor(() -> LifeRecordActivityTest.find(feed, text) != null));
        assertEquals(0, LifeRecordActivityTest.find(feed, text).getDetail().getLookCount());

        final ListView list = feed.recordListView.getRefreshableView();
        // Header views come before data rows in the ListView, so the record's index is shifted by
        // their count.
        final int row = feed.recordList.indexOf(LifeRecordActivityTest.find(feed, text)) + list.getHeaderViewsCount();
        list.setSelection(row);
        assertTrue(waitFor(() -> list.getLastVisiblePosition() >= row));
        // Firing the idle state directly is what makes the feed report the records now on screen.
        feed.scrollListener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(lookCount(feed, text, 1));

        // A second rest and a tap on the card's date_text must both leave the count at 1.
        feed.scrollListener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        LifeRecordActivityTest.card(feed, LifeRecordActivityTest.find(feed, text)).findViewById(R.id.date_text).performClick();
        // lastTime back at invalidId is taken as the end of the request that the card tap starts.
        assertTrue(waitFor(() -> feed.lastTime == RecordFragment.invalidId));
        assertTrue(lookCount(feed, text, 1));
    }
}
