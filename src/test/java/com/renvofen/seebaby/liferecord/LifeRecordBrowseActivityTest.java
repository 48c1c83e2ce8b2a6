/*
 * Checks who saw and who shared the seeded record, with the teacher's feed from
 * LifeRecordActivityTest.open. The test sends the share-success broadcast the app receives after a
 * share and waits for the activity's handler to clear message 1229. It then opens the viewers
 * screen from the card's phone button and waits until some day's list in
 * LifeRecordFragment2.recordCache holds the seeded parent. Its second tab must report positive
 * seen and total counts. Finally the card's time button opens LifeRecordShareActivity, and lists
 * polls its adapter until the teacher appears among those who shared.
 */
package com.renvofen.seebaby.liferecord;

import static com.renvofen.seebaby.liferecord.TeacherSession.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.entity.SessionInfo;
import com.elraro.entity.Survey;
import com.renvofen.seebaby.R;
import com.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LifeRecordBrowseActivityTest {

    /**
     * A null adapter counts as empty, and only SessionInfo items are compared, by getSubtitle, so
     * header or other rows are skipped.
     */
    static boolean lists(Adapter adapter, String name) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            if (adapter.getItem(i) instanceof SessionInfo && name.equals(((SessionInfo) adapter.getItem(i)).getSubtitle()))
                return true;
        return false;
    }

    /**
     * Who saw the seeded record (a parent) is listed; a completed share of it is reported (1229)
     * and the teacher then shows among those who shared it.
     */
    @Test
    public void whoSawAndWhoShared() throws Exception {
        LifeRecordActivity activity = LifeRecordActivityTest.open(false);
        final RecordFragment feed = (RecordFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> LifeRecordActivityTest.find(feed, "今天小朋友们一起做了手工。") != null));
        Survey record = LifeRecordActivityTest.find(feed, "今天小朋友们一起做了手工。");

        // What WechatShareLifeRecord broadcasts once the share SDK reports the share done.
        activity.sendBroadcast(new Intent("yd.integral.task.share.success").putExtra("shareType", 2)
                .putExtra("shareTo", 1).putExtra("shareUrl", record.getLabel() + "&sharetype=weixin"));
        // This waits until the handler holds no pending 1229 message before the viewers are
        // opened; its result is not asserted.
        waitFor(() -> !activity.handler.hasMessages(1229));
        LifeRecordActivityTest.card(feed, record).findViewById(R.id.phone).performClick();
        final LifeRecordBrowseActivity browse = Robolectric.buildActivity(LifeRecordBrowseActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> {
            // recordCache is a static map of day lists, so the loop searches every loaded day for
            // the seeded parent.
            for (ArrayList<SessionInfo> day : LifeRecordFragment2.recordCache.values())
                for (SessionInfo seen : day)
                    if ("张女士".equals(seen.getSubtitle()))
                        return true;
            return false;
        }));
        // 全部记录: how many of the class's parents have seen it, of how many
        browse.findViewById(R.id.recordTabButton2).performClick();
        // Both counts must be positive integers without a leading zero: "3人已查看，共12人" matches,
        // "0人已查看，共12人" does not, and the header must exist first.
        assertTrue(waitFor(() -> browse.findViewById(R.id.session_list_header_title) != null
                && ((TextView) browse.findViewById(R.id.session_list_header_title)).getText().toString()
                        .matches("[1-9]\\d*人已查看，共[1-9]\\d*人")));

        // The card is built again so its time button starts the share list from the activity,
        // whose intent builds LifeRecordShareActivity.
        LifeRecordActivityTest.card(feed, record).findViewById(R.id.time).performClick();
        Intent shares = Shadows.shadowOf(activity).getNextStartedActivity();
        final ListView list = ((PullToRefreshListView) Robolectric.buildActivity(LifeRecordShareActivity.class, shares)
                .setup().get().findViewById(R.id.listview)).getRefreshableView();
        // The share list loads from the server, so the teacher is looked for until the report made
        // above shows up.
        assertTrue(waitFor(() -> lists(list.getAdapter(), "李老师")));
    }
}
