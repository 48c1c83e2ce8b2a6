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
 * frames into the player), closed with 1029; a camera without card shows the code's failure path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN") // the player's messages follow the device language
public class VideoPlayActivityTest {

    /** Opens the camera list as HomeActivity.openVideoList does and taps the camera with this id. */
    static Intent openCamera(String cameraId) throws Exception {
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
        for (int g = 0; g < list.adapter.getGroupCount(); g++) {
            for (Article2 camera : list.adapter.getChildPage(g, 0)) {
                if (cameraId.equals(camera.getId())) {
                    View row = list.adapter.getChildView(g, 0, false, null, list.listView.getRefreshableView());
                    int half = list.adapter.getChildPage(g, 0).indexOf(camera) == 0 ? R.id.child_primary_info : R.id.child_secondary_info;
                    row.findViewById(half).performClick();
                    return Shadows.shadowOf(list).getNextStartedActivity();
                }
            }
        }
        throw new AssertionError("camera " + cameraId + " not listed");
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
        assertEquals(5, rows.getCount() - hours.getHeaderViewsCount() - hours.getFooterViewsCount());
        View monday = rows.getView(hours.getHeaderViewsCount(), null, hours);
        assertEquals("周一", ((android.widget.TextView) monday.findViewById(R.id.tv_title_item)).getText().toString());
        assertEquals("08:30-11:30   14:30-17:00", ((android.widget.TextView) monday.findViewById(R.id.tv_content)).getText().toString());

        int closes = count("1029 ");
        int left = count("relay: leave");
        play.findViewById(R.id.title_back_button).performClick();
        controller.pause().stop().destroy();
        DynamicTestSession.await(() -> count("1029 ") > closes && count("relay: leave") > left);
    }

    @Test
    public void cameraWithoutCardShowsSlideHints() throws Exception {
        final VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, openCamera("6002")).setup().get();
        DynamicTestSession.await(() -> play.slideHintLeft.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, play.reportButton.getVisibility());
        assertEquals(View.GONE, play.replayTop.getVisibility());
    }

    @Test
    public void viewerOverTheCameraLimitIsToldSo() throws Exception {
        // the seeded classroom camera takes one viewer at a time
        Intent intent = openCamera("6001");
        ActivityController<VideoPlayActivity> first = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        final Field width = PlayView.class.getDeclaredField("nWidthNet");
        width.setAccessible(true);
        DynamicTestSession.await(() -> first.get().currentPlayView != null && (Integer) width.get(first.get().currentPlayView) == 320);

        ActivityController<VideoPlayActivity> second = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        DynamicTestSession.await(() -> second.get().replayTop.getVisibility() == View.VISIBLE);
        assertEquals("超过观看人数限制", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, second.get().reportButton.getVisibility());
        second.pause().stop().destroy();
        int left = count("relay: leave");
        first.pause().stop().destroy();
        DynamicTestSession.await(() -> count("relay: leave") > left);
    }

    /** Requests of this code the server stand-in has logged. */
    static int count(String reqcode) throws Exception {
        int n = 0;
        for (String line : Files.readAllLines(Paths.get("target/school-server.log"), StandardCharsets.UTF_8))
            if (line.contains("] " + reqcode))
                n++;
        return n;
    }
}
