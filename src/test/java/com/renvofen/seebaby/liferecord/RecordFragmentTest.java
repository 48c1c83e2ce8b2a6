package com.renvofen.seebaby.liferecord;

import static com.renvofen.seebaby.liferecord.TeacherSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elraro.entity.MessageRecord;
import com.elraro.entity.Survey;
import com.elraro.entity.dto.SectionInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {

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
        feed.isRefreshing = false;
        int shown = feed.recordList.size(), page = feed.currentPage;

        ArrayList<Survey> full = new ArrayList<Survey>();
        full.add(feed.recordList.get(0)); // repeated from the page before
        for (int i = 1; i < RecordFragment.pageSize; i++)
            full.add(record(900000 + i, "第二页 " + i));
        SectionInfo reply = new SectionInfo();
        reply.setCategory("10000");
        reply.setOptions(full);
        new ResponseHandlerTask(feed, activity, 11481, "-30000", reply).run();
        assertEquals(shown + RecordFragment.pageSize - 1, feed.recordList.size());
        assertEquals(page + 1, feed.currentPage);
        assertFalse(feed.isNoMoreData);

        ArrayList<Survey> last = new ArrayList<Survey>();
        last.add(record(990000, "第三页"));
        reply.setOptions(last);
        new ResponseHandlerTask(feed, activity, 11481, "-30000", reply).run();
        assertEquals(shown + RecordFragment.pageSize, feed.recordList.size());
        assertTrue(feed.isNoMoreData);
    }
}
