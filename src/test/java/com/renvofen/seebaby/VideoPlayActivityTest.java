package com.renvofen.seebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elraro.entity.Article2;
import com.elraro.sdk.ElraroPlayManager;
import com.elraro.sdk.PlayView;
import com.elraro.util.KBBApplication;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Cameras: the list (1064), a camera opened from it (1010, then the relay stand-in: login and
 * frames into the player), closed with 1029; a camera without card shows the code's failure path;
 * the relay's login refusals and the player's watchdogs are told as the player words them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN") // the player's messages follow the device language
public class VideoPlayActivityTest {

    /** Opens the camera list as HomeActivity.openVideoList does and taps the camera with this id. */
    static Intent openCamera(String cameraId) throws Exception {
        // The login comes first so the list's request is made by a logged-in user; the returned
        // session supplies the report URL extra.
        DynamicTestSession session = DynamicTestSession.login();
        try {
            // HomeActivity sets up the player once per process
            ElraroPlayManager.getInstance().initialize(Robolectric.buildActivity(Activity.class).setup().get());
        } catch (Exception alreadyDone) {
        }
        Intent intent = new Intent(KBBApplication.getInstance(), VideoListActivity.class);
        intent.putExtra("title", "视频监控");
        intent.putExtra("report_repail_url", session.config().getReportUrl());
        intent.putExtra("fun_name_remind", "");
        final VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        DynamicTestSession.await(() -> list.adapter != null);
        // Every group and child row is walked, and each row holds a page of cameras; the camera's
        // index in its page picks the half to click: index 0 the primary half, any other index the
        // secondary half.
        for (int g = 0; g < list.adapter.getGroupCount(); g++) {
            for (int c = 0; c < list.adapter.getChildrenCount(g); c++) {
                for (Article2 camera : list.adapter.getChildPage(g, c)) {
                    if (cameraId.equals(camera.getId())) {
                        // The row view is made by the adapter directly, with the list's inner view
                        // as parent, so a row need not be laid out on screen to be clicked.
                        View row = list.adapter.getChildView(g, c, false, null, list.listView.getRefreshableView());
                        int half = list.adapter.getChildPage(g, c).indexOf(camera) == 0 ? R.id.child_primary_info : R.id.child_secondary_info;
                        row.findViewById(half).performClick();
                        return Shadows.shadowOf(list).getNextStartedActivity();
                    }
                }
            }
        }
        // Reached when no page holds the id.
        throw new AssertionError("camera " + cameraId + " not listed");
    }

    @Test
    @Config(qualifiers = "+w480dp-h800dp-mdpi")
    public void cameraListGetsTheScreen() throws Exception {
        DynamicTestSession.login();
        Intent intent = new Intent(KBBApplication.getInstance(), VideoListActivity.class).putExtra("title", "视频监控");
        final VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        DynamicTestSession.await(() -> list.adapter != null && list.listView.getRefreshableView().getChildCount() > 0);
        assertEquals(View.GONE, list.findViewById(R.id.empty_gallery).getVisibility());
        // The empty view is gone and the list takes more than 400 px of the 800 px screen.
        assertTrue(list.listView.getHeight() > 400);
    }

    @Test
    public void cameraPlaysRelayFramesAndClosesOnLeaving() throws Exception {
        Intent intent = openCamera("6001");
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        final VideoPlayActivity play = controller.get();
        assertEquals("小一班教室", ((android.widget.TextView) play.findViewById(R.id.title)).getText().toString());
        // the relay's live frames (320 x 240) reach the player's buffer thread
        final Field width = PlayView.class.getDeclaredField("nWidthNet");
        width.setAccessible(true);
        DynamicTestSession.await(() -> play.currentPlayView != null && (Integer) width.get(play.currentPlayView) == 320);
        assertEquals(View.GONE, play.replayTop.getVisibility());

        // the time button lists the camera's opening hours by weekday
        play.findViewById(R.id.btn_time_select).performClick();
        VideoTimeActivity times = Robolectric.buildActivity(VideoTimeActivity.class,
                Shadows.shadowOf(play).getNextStartedActivity()).setup().get();
        android.widget.ListView hours = ((com.widget.pulltorefresh.PullToRefreshListView)
                times.findViewById(R.id.pullref_listview)).getRefreshableView();
        android.widget.ListAdapter rows = hours.getAdapter();
        // Header and footer rows are subtracted so that only the five weekday rows are counted.
        assertEquals(5, rows.getCount() - hours.getHeaderViewsCount() - hours.getFooterViewsCount());
        // The first row after the headers is built directly and checked for its weekday title and
        // its two time ranges.
        View monday = rows.getView(hours.getHeaderViewsCount(), null, hours);
        assertEquals("周一", ((android.widget.TextView) monday.findViewById(R.id.tv_title_item)).getText().toString());
        assertEquals("08:30-11:30   14:30-17:00", ((android.widget.TextView) monday.findViewById(R.id.tv_content)).getText().toString());

        // the decoded picture is kept as the camera's snapshot on leaving
        DynamicTestSession.await(() -> play.currentPlayView.getVideoBitmap() != null);
        // The log counts are taken before leaving, so the wait below needs new 1029 and relay
        // leave lines caused by this close.
        int closes = count("1029 ");
        int left = count("relay: leave");
        play.findViewById(R.id.title_back_button).performClick();
        // The lifecycle is run to its end after the back click; both the close request and the
        // relay leave must then appear in the log.
        controller.pause().stop().destroy();
        DynamicTestSession.await(() -> count("1029 ") > closes && count("relay: leave") > left);
        // The snapshot path is stored under the camera id followed by sxt; a non-empty file shows
        // that the decoded picture was written.
        java.io.File snapshot = new java.io.File(new com.elraro.util.PrefsHelper(play).getString("6001sxt"));
        assertTrue(snapshot.length() > 0);
    }

    @Test
    public void cameraWithoutCardShowsSlideHints() throws Exception {
        final VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, openCamera("6002")).setup().get();
        DynamicTestSession.await(() -> play.slideHintLeft.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, play.reportButton.getVisibility());
        assertEquals(View.GONE, play.replayTop.getVisibility());
    }

    @Test
    public void remindIsSentForTheCamera() throws Exception {
        // as Home opens the cameras when the school has the remind module (yd0010001)
        Intent intent = openCamera("6002").putExtra("fun_name_remind", "提醒开通");
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        play.findViewById(R.id.remind).performClick();
        android.app.Dialog remind = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("未开通", ((android.widget.TextView) remind.findViewById(R.id.tv_msg)).getText().toString());
        // Counted before confirming, so only this click's request satisfies the wait.
        int sent = count("remind camera 6002 ");
        remind.findViewById(R.id.sure).performClick();
        // the server keeps the remind (not a close of the viewer's access)
        DynamicTestSession.await(() -> count("remind camera 6002 ") > sent);
    }

    @Test
    public void viewerOverTheCameraLimitIsToldSo() throws Exception {
        // the seeded classroom camera takes one viewer at a time
        Intent intent = openCamera("6001");
        ActivityController<VideoPlayActivity> first = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        final Field width = PlayView.class.getDeclaredField("nWidthNet");
        width.setAccessible(true);
        DynamicTestSession.await(() -> first.get().currentPlayView != null && (Integer) width.get(first.get().currentPlayView) == 320);

        // A second player for the same camera, built while the first is still playing, is refused:
        // it shows the replay overlay, the limit toast and the report button.
        ActivityController<VideoPlayActivity> second = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        DynamicTestSession.await(() -> second.get().replayTop.getVisibility() == View.VISIBLE);
        assertEquals("超过观看人数限制", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, second.get().reportButton.getVisibility());
        // The second player is torn down first and the leave count is taken afterwards, so the
        // wait concerns only the first viewer's leave.
        second.pause().stop().destroy();
        int left = count("relay: leave");
        first.pause().stop().destroy();
        DynamicTestSession.await(() -> count("relay: leave") > left);
    }

    @Test
    public void relayRefusalsAreToldByTheirCodes() throws Exception {
        // seeded: 6003's authorization lives 0 s (10028), 6004 is not linked to the relay (10021)
        ActivityController<VideoPlayActivity> expired = Robolectric.buildActivity(VideoPlayActivity.class, openCamera("6003")).setup();
        ActivityController<VideoPlayActivity> offline = Robolectric.buildActivity(VideoPlayActivity.class, openCamera("6004")).setup();
        // Both players are built before the wait so their refusals arrive within the same ten
        // seconds; showedToast checks every toast shown, not only the latest one.
        awaitSeconds(10, () -> expired.get().replayTop.getVisibility() == View.VISIBLE
                && offline.get().replayTop.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast("观看授权码过期"));
        assertTrue(ShadowToast.showedToast("摄像头离线"));
        expired.pause().stop().destroy();
        offline.pause().stop().destroy();
    }

    @Test
    public void watchdogsEndAPlayThatGetsNowhere() throws Exception {
        // seeded: 6005 sends no video (-2 after 20 s), 6006's relay refuses connections (-3 after
        // 10 s), 6007's relay leaves logins unanswered (-4 after 10 s)
        ActivityController<VideoPlayActivity> silent = Robolectric.buildActivity(VideoPlayActivity.class, openCamera("6005")).setup();
        ActivityController<VideoPlayActivity> down = Robolectric.buildActivity(VideoPlayActivity.class, openCamera("6006")).setup();
        ActivityController<VideoPlayActivity> stalled = Robolectric.buildActivity(VideoPlayActivity.class, openCamera("6007")).setup();
        // The two 10 s watchdogs of 6006 and 6007 are awaited first, then the 20 s one of 6005,
        // whose clock has been running since its setup.
        awaitSeconds(20, () -> down.get().replayTop.getVisibility() == View.VISIBLE
                && stalled.get().replayTop.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast("连接服务器失败"));
        assertTrue(ShadowToast.showedToast("服务器响应超时"));
        awaitSeconds(20, () -> silent.get().replayTop.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast("接收视频数据失败"));
        for (ActivityController<VideoPlayActivity> play : java.util.Arrays.asList(silent, down, stalled))
            play.pause().stop().destroy();
    }

    /** A bounded wait for the player's own timers, which run on real time. */
    static void awaitSeconds(int seconds, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // seconds * 50 rounds of 20 ms, so 10 s gives 500 rounds; real sleeping lets the player's
        // timers fire, and idling runs what they post to the main looper.
        for (int i = 0; i < seconds * 50 && !condition.call(); i++) {
            Thread.sleep(20);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        // The condition is checked once more after the loop, so one met on the last round still
        // passes.
        assertTrue("timed out", condition.call());
    }

    /** Requests of this code the server stand-in has logged. */
    static int count(String reqcode) throws Exception {
        int n = 0;
        // The whole log is reread on each call; a line counts when "] " directly precedes the
        // given text, and callers end codes with a space, so "1029 " does not match a longer code
        // that starts with 1029.
        for (String line : Files.readAllLines(Paths.get("target/school-server.log"), StandardCharsets.UTF_8))
            if (line.contains("] " + reqcode))
                n++;
        return n;
    }
}
