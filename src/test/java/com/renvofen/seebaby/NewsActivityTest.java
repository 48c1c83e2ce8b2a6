/*
 * Tests the news screen, built from the session's newsIntent. The first test reads the seeded
 * news, opens one item's detail with its msgId and a url composed from the config, and opens the
 * editor with msgtype 2. The second has the head publish through that editor and a teacher see the
 * item. The third publishes 26 items in school 1002 through ApiClient, counting replies 1061 and
 * 1096 to pace the requests. It then checks that the first page holds 25 and a pull from the end
 * appends the last one. Both pages must also be kept in DynamicCache.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.renvofen.seebaby.publish.PublishNoticeActivity;
import com.widget.pulltorefresh.Mode;
import com.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    /** The school's news come from the server; a news item opens its detail page. */
    @Test
    public void listsTheSchoolsNewsAndOpensOne() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class,
                session.newsIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_article)).getRefreshableView();
        DynamicTestSession.await(() -> DynamicTestSession.titles(list).contains("我园获评市一级幼儿园"));
        // A seeded title that belongs elsewhere must not show in this list.
        assertFalse(DynamicTestSession.titles(list).contains("元旦放假通知"));

        // the app's lists count the pull-to-refresh header as position 0
        int position = 1 + DynamicTestSession.titles(list).indexOf("我园获评市一级幼儿园");
        list.performItemClick(null, position, position);
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail url is the config's detail base followed by msgId, userId, schoolId 1001 and
        // isGroups=1.
        assertEquals(2, detail.getIntExtra("msgId", 0));
        assertEquals(session.config().getNewTeacherDetail() + "msgId=2&userId=" + session.userId()
                + "&schoolId=1001&isGroups=1", detail.getStringExtra("url"));

        activity.findViewById(R.id.button_release).performClick();
        Intent publish = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishNoticeActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(2, publish.getIntExtra("msgtype", 0));
        PublishNoticeActivity editor = Robolectric.buildActivity(PublishNoticeActivity.class, publish).setup().get();
        assertEquals("发新闻", ((TextView) editor.findViewById(R.id.top_first_textview)).getText().toString());
    }

    /** A news item the head sends to the whole school (@全园, as the publish screen leaves it) reaches a teacher. */
    @Test
    public void newsToTheWholeSchoolReachesATeacher() throws Exception {
        DynamicTestSession head = DynamicTestSession.login("13800000002");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
                head.newsIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        news.findViewById(R.id.button_release).performClick();
        PublishNoticeActivity publish = Robolectric.buildActivity(PublishNoticeActivity.class,
                Shadows.shadowOf(news).getNextStartedActivity()).setup().get();
        String title = "全园新闻 " + System.nanoTime();
        ((android.widget.EditText) publish.findViewById(R.id.titleedit)).setText(title);
        ((android.widget.EditText) publish.findViewById(R.id.body_text)).setText("本周五举行全园升旗仪式。");
        // The 1096 count is read before publishing so the wait ends only on this request.
        int sent = VideoPlayActivityTest.count("1096 ");
        publish.findViewById(R.id.publish_button).performClick();
        DynamicTestSession.await(() -> VideoPlayActivityTest.count("1096 ") > sent);

        // The teacher logs in after the head's publish and opens the screen as an ordinary reader.
        DynamicTestSession teacher = DynamicTestSession.login();
        NewsActivity shown = Robolectric.buildActivity(NewsActivity.class,
                teacher.newsIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        final ListView list = ((PullToRefreshListView) shown.findViewById(R.id.lv_article)).getRefreshableView();
        DynamicTestSession.await(() -> DynamicTestSession.titles(list).contains(title));
    }

    /**
     * Pulling up past a full first page (25) asks for the items after its last one and appends
     * them, in the list and in the cache. The 26 news are published in the teacher's branch
     * school, so the main school's first pages stay as the other tests expect.
     */
    @Test
    public void pullingUpAppendsTheNextPage() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        // done counts the 1061 and 1096 replies. The school switch gives the first, and each
        // publish one more, so after publish i the count is i + 2.
        final int[] done = new int[1];
        ApiClient api = new ApiClient();
        api.setListener(new ResponseListener() {
            public void onResponse(int code, String status, Object data) {
                if (code == 1061 || code == 1096) done[0]++;
            }
        });
        api.switchSchool("", "1002");
        DynamicTestSession.await(() -> done[0] == 1);
        String tag = "分页新闻 " + System.nanoTime() + " ";
        List<String> published = new ArrayList<String>();
        for (int i = 0; i < 26; i++) {
            published.add(tag + i);
            // Type 2 for school 1002; each publish waits for its reply before the next so the
            // items arrive in order.
            api.startUploadTask("", "1002", 2, tag + i, "", "", 0, "", "", 0, "", "", "", "", 0, "");
            final int sent = i + 2;
            DynamicTestSession.await(() -> done[0] == sent);
        }

        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class,
                session.newsIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        final PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.lv_article);
        final ListView list = pull.getRefreshableView();
        // The wait requires the newest item and an ended refresh. Item tag 0, the oldest of 26,
        // falls outside the first page of 25.
        DynamicTestSession.await(() -> DynamicTestSession.titles(list).contains(tag + 25) && !pull.isRefreshing());
        assertEquals(25, DynamicTestSession.titles(list).size());
        assertFalse(DynamicTestSession.titles(list).contains(tag + 0));

        // Setting the end mode and then refreshing acts as a pull-up, which asks for the page
        // after the last shown item.
        pull.setCurrentMode(Mode.PULL_FROM_END);
        pull.setRefreshing();
        DynamicTestSession.await(() -> DynamicTestSession.titles(list).contains(tag + 0));
        List<String> shown = DynamicTestSession.titles(list);
        // retainAll keeps only this run's titles, so other news in the list cannot change the
        // count of 26.
        shown.retainAll(published);
        assertEquals(26, shown.size());
        // both pages are kept for the next opening of the screen
        List<String> cached = new ArrayList<String>();
        for (com.elraro.entity.Product2 p : com.elraro.database.DynamicCache.get(2)) cached.add(p.getTitle());
        assertTrue(cached.containsAll(published));
        // The cached page counter for type 2 reads 2 after the appended page.
        assertEquals(2, com.elraro.database.DynamicCache.getPage(2));
    }
}
