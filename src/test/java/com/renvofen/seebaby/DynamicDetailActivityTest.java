package com.renvofen.seebaby;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;
import android.widget.ListView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.renvofen.seebaby.count.ApplyCountActivity;
import com.renvofen.seebaby.count.ReadCountActivity;
import com.renvofen.seebaby.dynamic.NoticeDynamicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {

    /**
     * A notice of the list opens its page; the page's read-count and sign-up links open the
     * statistics screens for that notice.
     */
    @Test
    public void noticeOpensItsPageWhoseLinksOpenTheStatistics() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        final DynamicActivity dynamics = Robolectric.buildActivity(DynamicActivity.class,
                session.dynamicIntent(RuntimeEnvironment.getApplication())).setup().get();
        DynamicTestSession.await(() -> DynamicTestSession.list(dynamics, NoticeDynamicFragment.class, R.id.lv_list) != null
                && DynamicTestSession.titles(DynamicTestSession.list(dynamics, NoticeDynamicFragment.class, R.id.lv_list)).contains("元旦放假通知"));
        ListView list = DynamicTestSession.list(dynamics, NoticeDynamicFragment.class, R.id.lv_list);
        // the app's lists count the pull-to-refresh header as position 0
        int position = 1 + DynamicTestSession.titles(list).indexOf("元旦放假通知");
        list.performItemClick(null, position, position);
        Intent intent = Shadows.shadowOf(dynamics).getNextStartedActivity();
        assertEquals(session.config().getNotifyTeacherDetail() + "msgId=1&userId=" + session.userId()
                + "&schoolId=1001&isGroups=1", intent.getStringExtra("url"));

        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.webView);
        assertEquals(intent.getStringExtra("url"), Shadows.shadowOf(web).getLastLoadedUrl());

        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yuedutj:"));
        Intent reads = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(ReadCountActivity.class.getName(), reads.getComponent().getClassName());
        assertEquals(1, reads.getIntExtra("msgId", 0));

        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "baomingtj:"));
        Intent applies = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(ApplyCountActivity.class.getName(), applies.getComponent().getClassName());
        assertEquals(1, applies.getIntExtra("msgId", 0));
    }

    /** The teacher deletes her own notice from its page's menu; it leaves the list and the server. */
    @Test
    public void deletingANoticeFromItsPageRemovesItFromTheList() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        final String title = "临时通知 " + System.nanoTime();
        final boolean[] sent = new boolean[1];
        ApiClient api = new ApiClient();
        api.setListener(new ResponseListener() {
            public void onResponse(int code, String status, Object data) {
                if (code == 1096) sent[0] = true;
            }
        });
        api.startUploadTask("", "1001", 1, title, "下午停水。", null, 0, "", "", 0, "", "", "", "", 0, "");
        DynamicTestSession.await(() -> sent[0]);

        final DynamicActivity dynamics = Robolectric.buildActivity(DynamicActivity.class,
                session.dynamicIntent(RuntimeEnvironment.getApplication())).setup().get();
        DynamicTestSession.await(() -> DynamicTestSession.list(dynamics, NoticeDynamicFragment.class, R.id.lv_list) != null
                && DynamicTestSession.titles(DynamicTestSession.list(dynamics, NoticeDynamicFragment.class, R.id.lv_list)).contains(title));
        final ListView list = DynamicTestSession.list(dynamics, NoticeDynamicFragment.class, R.id.lv_list);
        int position = 1 + DynamicTestSession.titles(list).indexOf(title);
        list.performItemClick(null, position, position);
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class,
                Shadows.shadowOf(dynamics).getNextStartedActivity()).setup().get();

        detail.findViewById(R.id.more_msg_btn).performClick();
        ViewGroup menu = (ViewGroup) detail.moreDialog.findViewById(R.id.more_menu_layout);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (detail.getString(R.string.delete_forward_hint).equals(((TextView) item.findViewById(R.id.share_item_text)).getText().toString()))
                item.performClick();
        }
        detail.moreDialog.findViewById(R.id.okBtn).performClick();
        DynamicTestSession.await(() -> !DynamicTestSession.titles(list).contains(title));
        assertTrue(detail.isFinishing());

        final DynamicActivity again = Robolectric.buildActivity(DynamicActivity.class,
                session.dynamicIntent(RuntimeEnvironment.getApplication())).setup().get();
        DynamicTestSession.await(() -> DynamicTestSession.list(again, NoticeDynamicFragment.class, R.id.lv_list) != null
                && DynamicTestSession.titles(DynamicTestSession.list(again, NoticeDynamicFragment.class, R.id.lv_list)).contains("元旦放假通知"));
        assertFalse(DynamicTestSession.titles(DynamicTestSession.list(again, NoticeDynamicFragment.class, R.id.lv_list)).contains(title));
    }
}
