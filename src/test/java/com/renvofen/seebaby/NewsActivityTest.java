package com.renvofen.seebaby;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import com.renvofen.seebaby.publish.PublishNoticeActivity;
import com.widget.pulltorefresh.PullToRefreshListView;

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
        assertFalse(DynamicTestSession.titles(list).contains("元旦放假通知"));

        // the app's lists count the pull-to-refresh header as position 0
        int position = 1 + DynamicTestSession.titles(list).indexOf("我园获评市一级幼儿园");
        list.performItemClick(null, position, position);
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("msgId", 0));
        assertEquals(session.config().getNewTeacherDetail() + "msgId=2&userId=" + session.userId()
                + "&schoolId=1001&isGroups=1", detail.getStringExtra("url"));

        activity.findViewById(R.id.button_release).performClick();
        Intent publish = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishNoticeActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(2, publish.getIntExtra("msgtype", 0));
    }
}
