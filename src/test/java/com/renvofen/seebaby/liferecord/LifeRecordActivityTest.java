package com.renvofen.seebaby.liferecord;

import static com.renvofen.seebaby.liferecord.TeacherSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.elraro.entity.ListEntry;
import com.elraro.entity.Option;
import com.elraro.entity.Survey;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifeRecordActivityTest {

    public static LifeRecordActivity open(boolean leader) throws Exception {
        TeacherSession.login();
        Intent intent = new Intent(KBBApplication.getInstance(), LifeRecordActivity.class)
                .putExtra("leader", leader).putExtra("title_lr", "成长记录");
        return Robolectric.buildActivity(LifeRecordActivity.class, intent).setup().get();
    }

    public static Survey find(RecordFragment feed, String text) {
        for (Survey record : feed.recordList)
            if (record.getDetail() != null && text.equals(record.getDetail().getTxtContent()))
                return record;
        return null;
    }

    /** The feed shows the seeded record; like, comment and removing that comment reach the server and the card. */
    @Test
    public void feedLikeCommentAndRemoveComment() throws Exception {
        LifeRecordActivity activity = open(false);
        final RecordFragment feed = (RecordFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> find(feed, "今天小朋友们一起做了手工。") != null));
        Survey record = find(feed, "今天小朋友们一起做了手工。");
        int likes = record.getItems().size();
        RecordListCallback card = new RecordListCallback(feed);

        card.onItemSelected(record.getCount(), record.getCreateTime());
        assertTrue(waitFor(() -> feed.lastTime == RecordFragment.invalidId));
        assertEquals(likes + 1, record.getItems().size());
        assertNotNull(feed.recordAdapter.findByUserId(record));

        card.onItemChanged(0, record.getCount(), record.getCreateTime());
        ((EditText) feed.dialog.findViewById(R.id.et_content_comment)).setText("做得好");
        feed.dialog.findViewById(R.id.tv_publish).performClick();
        assertTrue(waitFor(() -> feed.lastRecordId == RecordFragment.invalidId));
        ListEntry comment = record.getRanking().get(record.getRanking().size() - 1);
        assertEquals("做得好", comment.getImage());

        card.onPageChanged(record.getCount(), comment.getOrder());
        feed.dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> feed.lastRecordId == RecordFragment.invalidId));
        for (ListEntry left : record.getRanking())
            assertTrue(left.getOrder() != comment.getOrder());

        Option mine = feed.recordAdapter.findByUserId(record);
        card.onCountChanged(record.getCount(), mine.getOrder());
        assertTrue(waitFor(() -> feed.lastRecordId == RecordFragment.invalidId));
        assertEquals(likes, record.getItems().size());
    }
}
