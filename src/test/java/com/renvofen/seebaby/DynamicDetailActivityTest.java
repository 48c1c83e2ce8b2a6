/*
 * Robolectric tests of DynamicDetailActivity, the page a notice opens. They cover the page's
 * statistics links, deleting a notice from its menu, the head's dismiss bar on the review tab, and
 * sharing to WeChat. Each test publishes or finds a notice, clicks it in DynamicActivity's list,
 * and builds the detail activity from the intent that click started. WebView navigation is driven
 * by calling the WebViewClient's shouldOverrideUrlLoading directly.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;
import android.widget.ListView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.count.ApplyCountActivity;
import com.renvofen.seebaby.count.ReadCountActivity;
import com.renvofen.seebaby.dynamic.DynamicListFragment;
import com.renvofen.seebaby.dynamic.NoticeDynamicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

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
        // The detail URL is the configured notify-detail prefix followed by the seeded notice's
        // msgId 1, the user id, school 1001 and isGroups=1.
        assertEquals(session.config().getNotifyTeacherDetail() + "msgId=1&userId=" + session.userId()
                + "&schoolId=1001&isGroups=1", intent.getStringExtra("url"));

        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.webView);
        // The detail page loads exactly the URL it was given in its "url" extra.
        assertEquals(intent.getStringExtra("url"), Shadows.shadowOf(web).getLastLoadedUrl());
        // no review bar outside the review tab
        assertFalse(detail.findViewById(R.id.btn_pass).isShown());

        // The custom scheme "yuedutj:" must be intercepted, returning true, and start
        // ReadCountActivity rather than navigate.
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yuedutj:"));
        Intent reads = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(ReadCountActivity.class.getName(), reads.getComponent().getClassName());
        // The msgId extra carries the notice's id 1 from the page URL; the default 0 would mean it
        // was lost.
        assertEquals(1, reads.getIntExtra("msgId", 0));

        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "baomingtj:"));
        Intent applies = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(ApplyCountActivity.class.getName(), applies.getComponent().getClassName());
        assertEquals(1, applies.getIntExtra("msgId", 0));
    }

    /** The teacher deletes her own notice from its page's menu; it leaves the list and the server. */
    @Test
    public void deletingANoticeFromItsPageRemovesItFromTheList() throws Exception {
        // The notice is published fresh with a unique title, so deleting it does not remove the
        // seeded notices other tests rely on.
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
        // Finds the delete entry by its visible text, not its position, then confirms it with
        // okBtn in the same dialog.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (detail.getString(R.string.delete_forward_hint).equals(((TextView) item.findViewById(R.id.share_item_text)).getText().toString()))
                item.performClick();
        }
        detail.moreDialog.findViewById(R.id.okBtn).performClick();
        // The list reference comes from the still-open DynamicActivity, so this checks that the
        // delete also updates the screen behind it.
        DynamicTestSession.await(() -> !DynamicTestSession.titles(list).contains(title));
        // After deleting, the detail screen finishes itself.
        assertTrue(detail.isFinishing());

        final DynamicActivity again = Robolectric.buildActivity(DynamicActivity.class,
                session.dynamicIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Waits for a seeded notice first, so the absence check runs on a loaded list and not an
        // empty one.
        DynamicTestSession.await(() -> DynamicTestSession.list(again, NoticeDynamicFragment.class, R.id.lv_list) != null
                && DynamicTestSession.titles(DynamicTestSession.list(again, NoticeDynamicFragment.class, R.id.lv_list)).contains("元旦放假通知"));
        assertFalse(DynamicTestSession.titles(DynamicTestSession.list(again, NoticeDynamicFragment.class, R.id.lv_list)).contains(title));
    }

    /**
     * The head opens a teacher's new notice from the review tab; the page shows the review bar,
     * and dismissing the notice (1115) closes the bar and takes the notice off the review list.
     */
    @Test
    public void theHeadDismissesANoticeFromTheReviewTab() throws Exception {
        // The default teacher publishes the notice that the head will review.
        DynamicTestSession.login();
        final String title = "待审通知 " + System.nanoTime();
        final boolean[] sent = new boolean[1];
        ApiClient api = new ApiClient();
        api.setListener(new ResponseListener() {
            public void onResponse(int code, String status, Object data) {
                if (code == 1096) sent[0] = true;
            }
        });
        api.startUploadTask("", "1001", 1, title, "周五交材料。", "", 0, "", "", 0, "", "", "", "", 0, "");
        DynamicTestSession.await(() -> sent[0]);

        // The head's account, 13800000002, sees the teacher's pending notice under the fourth tab.
        DynamicTestSession head = DynamicTestSession.login("13800000002");
        final DynamicActivity dynamics = Robolectric.buildActivity(DynamicActivity.class,
                head.dynamicIntent(RuntimeEnvironment.getApplication())).setup().get();
        dynamics.findViewById(R.id.rb3_holder).performClick();
        DynamicTestSession.await(() -> DynamicActivityTest.titlesIn(dynamics, DynamicListFragment.class, R.id.msg_list).contains(title));
        final ListView list = DynamicTestSession.list(dynamics, DynamicListFragment.class, R.id.msg_list);
        int position = 1 + DynamicTestSession.titles(list).indexOf(title);
        list.performItemClick(null, position, position);
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class,
                Shadows.shadowOf(dynamics).getNextStartedActivity()).setup().get();
        // The review bar only shows when the page is opened from the review tab, unlike in the
        // first test.
        assertTrue(detail.findViewById(R.id.btn_dismiss).isShown());

        detail.findViewById(R.id.btn_dismiss).performClick();
        final View bar = detail.findViewById(R.id.view_bottom_btn);
        // Dismissing must both hide the bottom bar and drop the notice from the same review list.
        DynamicTestSession.await(() -> bar.getVisibility() == View.GONE && !DynamicTestSession.titles(list).contains(title));
    }

    /**
     * With the school's share modules (Home holds them) the page's menu shares the notice's page
     * to a WeChat friend; the completed share is reported with that page's address.
     */
    @Test
    public void noticePageIsSharedToAWeChatFriend() throws Exception {
        // HomeActivityTest.openHome gives a HomeActivity whose openDynamic carries the share
        // modules that DynamicTestSession's intent does not.
        HomeActivity home = HomeActivityTest.openHome();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers a package under WeChat's name so the share path finds the client installed.
        Shadows.shadowOf(home.getPackageManager()).installPackage(wechat);
        home.openDynamic();
        final DynamicActivity dynamics = Robolectric.buildActivity(DynamicActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        DynamicTestSession.await(() -> DynamicTestSession.list(dynamics, NoticeDynamicFragment.class, R.id.lv_list) != null
                && DynamicTestSession.titles(DynamicTestSession.list(dynamics, NoticeDynamicFragment.class, R.id.lv_list)).contains("元旦放假通知"));
        ListView list = DynamicTestSession.list(dynamics, NoticeDynamicFragment.class, R.id.lv_list);
        int position = 1 + DynamicTestSession.titles(list).indexOf("元旦放假通知");
        list.performItemClick(null, position, position);
        final DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class,
                Shadows.shadowOf(dynamics).getNextStartedActivity()).setup().get();

        final boolean[] reported = new boolean[1];
        // The listener is replaced to watch for the share report (1229 with status -30000), and
        // every response is still passed to the activity so it keeps working normally.
        detail.apiClient.setListener(new ResponseListener() {
            public void onResponse(int code, String status, Object data) {
                reported[0] |= code == 1229 && "-30000".equals(status);
                detail.onResponse(code, status, data);
            }
        });
        detail.findViewById(R.id.more_msg_btn).performClick();
        ViewGroup menu = (ViewGroup) detail.moreDialog.findViewById(R.id.core_menu_layout);
        for (int i = 0; i < menu.getChildCount(); i++)
            if (detail.getString(R.string.share_menu_item0).equals(((TextView) menu.getChildAt(i).findViewById(R.id.share_item_text)).getText().toString()))
                menu.getChildAt(i).performClick();
        // The shared page is the configured WeChat message prefix plus appType=teacher and the
        // notice's msgId 1.
        final String page = home.configInfo.getWeixinMsg() + "appType=teacher&msgId=1";
        final ShadowApplication app = Shadows.shadowOf(KBBApplication.getInstance());
        // The share counts as complete once the share-success broadcast carrying this page's
        // address has been sent.
        DynamicTestSession.await(() -> {
            for (Intent done : app.getBroadcastIntents())
                if ("yd.integral.task.share.success".equals(done.getAction()) && page.equals(done.getStringExtra("shareUrl")))
                    return true;
            return false;
        });
        Intent sent = app.getNextStartedActivity();
        while (!Intent.ACTION_SEND.equals(sent.getAction())) sent = app.getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("元旦放假通知"));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(page));
        DynamicTestSession.await(() -> reported[0]);
    }
}
