/*
 * Robolectric tests of DynamicActivity's four tabs and its notice badge and read marks, all
 * started from DynamicTestSession with the extras HomeActivity would pass. New notices are
 * published through ApiClient.startUploadTask and confirmed by response code 1096 before any
 * screen is opened. The helpers titlesIn and notice read the adapter of the shown fragment's list,
 * so await can poll them while requests are still running.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.renvofen.seebaby.dynamic.ActivityDynamicFragment;
import com.renvofen.seebaby.dynamic.DynamicListFragment;
import com.renvofen.seebaby.dynamic.NoticeDynamicFragment;
import com.renvofen.seebaby.dynamic.OtherRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DynamicActivityTest {

    /** The school's modules give four tabs; each lists its kind of message from the server. */
    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void tabsListTheSchoolsNoticesActivitiesMineAndReviews() throws Exception {
        // The default teacher account, whose school modules give the four tabs checked below.
        DynamicTestSession session = DynamicTestSession.login();
        final DynamicActivity activity = Robolectric.buildActivity(DynamicActivity.class,
                session.dynamicIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabs).getVisibility());
        assertEquals("园所新闻", ((android.widget.TextView) activity.findViewById(R.id.rb0Label)).getText().toString());

        DynamicTestSession.await(() -> titlesIn(activity, NoticeDynamicFragment.class, R.id.lv_list).contains("元旦放假通知"));
        // The notices tab must filter by kind: the activity "亲子运动会报名" appears only under its own
        // tab.
        assertFalse(titlesIn(activity, NoticeDynamicFragment.class, R.id.lv_list).contains("亲子运动会报名"));
        // on a 480x800 screen the list gets room and shows its rows
        ListView notices = DynamicTestSession.list(activity, NoticeDynamicFragment.class, R.id.lv_list);
        assertTrue(notices.getHeight() > 200);
        // A header is always present, so the list only shows data if it has more children than
        // header views.
        assertTrue(notices.getChildCount() > notices.getHeaderViewsCount());
        // the first page is kept for the next opening of the screen
        assertEquals(1, com.elraro.database.DynamicCache.getPage(1));
        boolean cached = false;
        for (com.elraro.entity.Product2 p : com.elraro.database.DynamicCache.get(1))
            cached |= "元旦放假通知".equals(p.getTitle());
        assertTrue(cached);

        activity.findViewById(R.id.rb1_holder).performClick();
        DynamicTestSession.await(() -> titlesIn(activity, ActivityDynamicFragment.class, R.id.lv_list).contains("亲子运动会报名"));

        // the teacher's own publications only
        activity.findViewById(R.id.rb2_holder).performClick();
        // The third tab uses OtherRecordFragment with a different list id, and lists only what
        // this teacher published.
        DynamicTestSession.await(() -> titlesIn(activity, OtherRecordFragment.class, R.id.dynamicListView).contains("亲子运动会报名"));
        assertFalse(titlesIn(activity, OtherRecordFragment.class, R.id.dynamicListView).contains("元旦放假通知"));

        activity.findViewById(R.id.rb3_holder).performClick();
        DynamicTestSession.await(() -> titlesIn(activity, DynamicListFragment.class, R.id.msg_list).contains("元旦放假通知"));
    }

    /** Opening the notices clears their badge; a new notice announced by push shows it again. */
    @Test
    public void newNoticeMessageShowsTheNoticeBadge() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        final DynamicActivity activity = Robolectric.buildActivity(DynamicActivity.class,
                session.dynamicIntent(RuntimeEnvironment.getApplication()).putExtra("notice", 1)).setup().get();
        final View badge = activity.findViewById(R.id.msgIndicator0);
        DynamicTestSession.await(() -> titlesIn(activity, NoticeDynamicFragment.class, R.id.lv_list).contains("元旦放假通知"));
        assertEquals(View.GONE, badge.getVisibility());
        // Lets the count-reset request finish before publishing, so the reset cannot land after
        // the new notice and hide the badge again.
        DynamicTestSession.settle();

        // A one-element array because the anonymous listener cannot assign a local variable.
        final boolean[] sent = new boolean[1];
        ApiClient api = new ApiClient();
        api.setListener(new ResponseListener() {
            public void onResponse(int code, String status, Object data) {
                if (code == 1096) sent[0] = true;
            }
        });
        api.startUploadTask("", "1001", 1, "新通知 " + System.nanoTime(), "", null, 0, "", "", 0, "", "", "", "", 0, "");
        DynamicTestSession.await(() -> sent[0]);
        // The push is simulated by sending the broadcast action the activity listens for; the
        // badge only shows after it refetches.
        activity.sendBroadcast(new Intent("seebaby.yd.dynamic.newmsg"));
        DynamicTestSession.await(() -> badge.getVisibility() == View.VISIBLE);
    }

    /** Opening the notices resets their count (1027), not their marks: reading one leaves the other new. */
    @Test
    public void readingOneNoticeLeavesTheOthersNew() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        final int[] sent = new int[1];
        ApiClient api = new ApiClient();
        api.setListener(new ResponseListener() {
            public void onResponse(int code, String status, Object data) {
                if (code == 1096) sent[0]++;
            }
        });
        // System.nanoTime keeps titles unique across runs against the same server, so indexOf
        // finds this run's notice.
        final String read = "已读通知 " + System.nanoTime(), other = "未读通知 " + System.nanoTime();
        api.startUploadTask("", "1001", 1, read, "", null, 0, "", "", 0, "", "", "", "", 0, "");
        // Each upload is awaited before the next one starts, so the two notices are created in a
        // known order.
        DynamicTestSession.await(() -> sent[0] == 1);
        api.startUploadTask("", "1001", 1, other, "", null, 0, "", "", 0, "", "", "", "", 0, "");
        DynamicTestSession.await(() -> sent[0] == 2);

        final DynamicActivity first = Robolectric.buildActivity(DynamicActivity.class,
                session.dynamicIntent(RuntimeEnvironment.getApplication())).setup().get();
        DynamicTestSession.await(() -> titlesIn(first, NoticeDynamicFragment.class, R.id.lv_list).contains(read));
        ListView list = DynamicTestSession.list(first, NoticeDynamicFragment.class, R.id.lv_list);
        // The list's positions count the pull-to-refresh header as 0, so the item index is shifted
        // by one.
        int position = 1 + DynamicTestSession.titles(list).indexOf(read);
        list.performItemClick(null, position, position);
        // the notice's page, as its WebView loads it, counts as the read
        new java.net.URL(Shadows.shadowOf(first).getNextStartedActivity().getStringExtra("url")).openStream().close();
        DynamicTestSession.settle();

        final DynamicActivity again = Robolectric.buildActivity(DynamicActivity.class,
                session.dynamicIntent(RuntimeEnvironment.getApplication())).setup().get();
        // A freshly created activity reloads from the server. isOnline is what the adapter's item
        // exposes as the read mark.
        DynamicTestSession.await(() -> notice(again, read) != null && notice(again, read).isOnline());
        assertFalse(notice(again, other).isOnline());
    }

    /**
     * Returns the first Product2 in the notices list whose title matches, or null while the
     * fragment, list or adapter is not ready.
     */
    static com.elraro.entity.Product2 notice(DynamicActivity activity, String title) {
        ListView list = DynamicTestSession.list(activity, NoticeDynamicFragment.class, R.id.lv_list);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof com.elraro.entity.Product2
                    && title.equals(((com.elraro.entity.Product2) list.getAdapter().getItem(i)).getTitle()))
                return (com.elraro.entity.Product2) list.getAdapter().getItem(i);
        return null;
    }

    /**
     * Returns an empty list instead of null when the fragment has no view yet, so await conditions
     * can call contains safely.
     */
    static java.util.List<String> titlesIn(DynamicActivity activity, Class<?> fragment, int id) {
        ListView list = DynamicTestSession.list(activity, fragment, id);
        return list == null ? new java.util.ArrayList<String>() : DynamicTestSession.titles(list);
    }
}
