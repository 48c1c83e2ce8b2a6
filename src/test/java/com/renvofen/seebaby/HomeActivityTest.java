/*
 * Drives the home screen after a real login through LoginActivity. openHome builds HomeActivity
 * from the intent the login starts, then runs the main looper until the grid adapter and the
 * current school are set. The helpers find, names, first and tile read the module list and lay out
 * the RecyclerView so that a tile's view holder exists; other test classes reuse openHome, find
 * and tile. The tests cover the grid and its tile clicks, the badges from response 1169, the
 * notice count handed to the dynamic screen, and task-page links routed back through onNewIntent.
 * They also cover switching school, keeping a dragged order and the daily reward dialog. Because
 * the school preference and the saved order outlive a test, schoolListChangesTheSchool puts school
 * 1001 back and clears LocalStore when it ends.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.database.GroupListStore;
import com.elraro.entity.NamedLink;
import com.elraro.entity.dto.ParamValues;
import com.elraro.util.ActionCodes;
import com.widget.dragrecyclerview.DraggableAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Home: the start bundle (1118/1059/1060/1061), the module grid, badges (1169) and the kept order. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Logs in as the seeded teacher through the login screen, then opens Home as the login does. */
    public static HomeActivity openHome() throws Exception {
        // Going through the real login screen stores the session preferences Home reads;
        // LoginActivityTest.login returns the intent that screen starts next.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = LoginActivityTest.login(login, "13800000001", "123456");
        // Building Home with the login's intent hands it the login's extras, and
        // windowFocusChanged(true) delivers the focus event a shown window would receive.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().windowFocusChanged(true).get();
        // Bounded poll of at most 250 rounds of 20 ms, about 5 s. Each round runs the main
        // looper's pending tasks so that responses posted back to the main thread get handled, and
        // the loop stops once both the adapter and the school are set.
        for (int i = 0; i < 250 && (home.gridAdapter == null || home.currentSchool == null); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Only the adapter is asserted, so a timeout on currentSchool alone does not fail here.
        assertNotNull(home.gridAdapter);
        return home;
    }

    /**
     * Linear search of moduleList comparing the code with each module's name; returns null when no
     * module matches.
     */
    static NamedLink find(HomeActivity home, String code) {
        for (NamedLink module : home.moduleList)
            if (code.equals(module.getName()))
                return module;
        return null;
    }

    /**
     * Name of the first non-padding module of a saved list, or null for a null list; a list
     * holding only padding entries makes get(0) throw.
     */
    static String first(List<NamedLink> saved) {
        return saved == null ? null : names(saved).get(0);
    }

    /**
     * Padding cells are the entries whose url is "space". Dropping them makes counts reflect real
     * modules only, which is why the grid test expects 20 names while the full list is a multiple
     * of three.
     */
    static List<String> names(List<NamedLink> modules) {
        List<String> names = new ArrayList<String>();
        for (NamedLink module : modules)
            if (!"space".equals(module.getUrl()))
                names.add(module.getName());
        return names;
    }

    /** The grid cell of module i (the album header is cell 0), scrolled into view. */
    static View tile(HomeActivity home, int i) {
        // Adapter position 0 is the album header, so module i sits at position i + 1; for i = 0
        // the holder of position 1 is returned.
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.grid_view);
        grid.scrollToPosition(i + 1);
        // No layout pass runs on its own here, so after scrolling the grid is measured and laid
        // out at a fixed 480x800. Without this, findViewHolderForAdapterPosition has no bound
        // holder for the cell.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    @Test
    public void gridShowsTheSchoolsModulesAndEachTileOpensItsScreen() throws Exception {
        HomeActivity home = openHome();
        // The title shows the name of the first seeded school.
        assertEquals("阳光幼儿园", home.titleText.getText().toString());
        List<String> names = names(home.moduleList);
        assertEquals(20, names.size());
        assertTrue(names.contains(ActionCodes.ydCode003000));
        // The whole list, padding included, must come to a multiple of three entries.
        assertEquals(0, home.moduleList.size() % 3);

        // The loop walks positions in moduleList rather than names, because tile() takes that
        // position; padding entries are skipped since they have no screen.
        for (int i = 0; i < home.moduleList.size(); i++) {
            NamedLink module = home.moduleList.get(i);
            if ("space".equals(module.getUrl()))
                continue;
            View tile = tile(home, i);
            // The label on a tile is the module's url field, not its name.
            assertEquals(module.getUrl(), ((TextView) tile.findViewById(R.id.title)).getText().toString());
            tile.performClick();
            ShadowLooper.idleMainLooper();
            // getNextStartedActivity consumes the recorded intent, so each round sees only the
            // intent its own click started.
            Intent opened = Shadows.shadowOf(home).getNextStartedActivity();
            assertNotNull(module.getName() + " " + module.getUrl() + " opens nothing", opened);
        }
    }

    @Test
    public void badgesShowTheServersUnreadCounts() throws Exception {
        HomeActivity home = openHome();
        // A one-element array lets the anonymous listener hand the reply out of the callback; only
        // the reply with code 1169 is kept.
        final ParamValues[] reply = new ParamValues[1];
        ApiClient client = new ApiClient();
        client.setListener(new ResponseListener() {
            @Override
            public void onResponse(int code, String result, Object data) {
                if (code == 1169)
                    reply[0] = (ParamValues) data;
            }
        });
        // A separate client asks for the same counts, so the test holds the numbers it compares
        // Home against.
        client.refresh();
        for (int i = 0; i < 250 && reply[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The seeded news are unread until a test opens them: a dot while any is unread.
        View news = tile(home, home.moduleList.indexOf(find(home, ActionCodes.ydCode000002)));
        // The reply's getHeight is read as the news count: above zero the badge must be VISIBLE,
        // otherwise GONE. A reply that never came leaves reply[0] null and throws here.
        assertEquals(reply[0].getHeight() > 0 ? View.VISIBLE : View.GONE, news.findViewById(R.id.badge).getVisibility());
    }

    /** Home's counts (1169), as 动态 hands them on: a notice unread gives the notice badge, read it is gone. */
    @Test
    public void noticeBadgeShowsWhileANoticeIsUnreadAndGoesWhenRead() throws Exception {
        HomeActivity home = openHome();
        // System.nanoTime makes the title unique, so notices from earlier runs cannot match.
        final String title = "未读通知 " + System.nanoTime();
        // The 1096 count is read before the upload so the wait below can tell the new request
        // apart from earlier ones.
        int sent = VideoPlayActivityTest.count("1096 ");
        // Posts the notice with the title above to school 1001 as type 1; the remaining arguments
        // stay empty or zero.
        new ApiClient().startUploadTask("", "1001", 1, title, "", null, 0, "", "", 0, "", "", "", "", 0, "");
        DynamicTestSession.await(() -> VideoPlayActivityTest.count("1096 ") > sent);
        Intent open = refreshAndOpenDynamic(home);
        // The intent Home starts for the dynamic screen carries the int extra "notice", which must
        // be above zero while the notice is unread.
        assertTrue(open.getIntExtra("notice", 0) > 0);

        final DynamicActivity dynamics = Robolectric.buildActivity(DynamicActivity.class, open).setup().get();
        DynamicTestSession.await(() -> DynamicActivityTest.titlesIn(dynamics, com.renvofen.seebaby.dynamic.NoticeDynamicFragment.class, R.id.lv_list).contains(title));
        ListView list = DynamicTestSession.list(dynamics, com.renvofen.seebaby.dynamic.NoticeDynamicFragment.class, R.id.lv_list);
        // The list's position 0 is the pull-to-refresh header, hence the + 1.
        int position = 1 + DynamicTestSession.titles(list).indexOf(title);
        list.performItemClick(null, position, position);
        // the notice's page, as its WebView loads it, counts as the read
        new java.net.URL(Shadows.shadowOf(dynamics).getNextStartedActivity().getStringExtra("url")).openStream().close();
        // The default of 1 makes a missing extra fail the check instead of passing as 0.
        assertEquals(0, refreshAndOpenDynamic(home).getIntExtra("notice", 1));
    }

    /** As Home's refresh on resume, then the 动态 tile. */
    static Intent refreshAndOpenDynamic(HomeActivity home) throws Exception {
        // Message 1 on Home's handler triggers the same refresh as on resume. The wait ends once
        // one more 1169 request is recorded than before, and settle lets the reply be handled.
        int asked = VideoPlayActivityTest.count("1169 ");
        home.handler.sendEmptyMessage(1);
        DynamicTestSession.await(() -> VideoPlayActivityTest.count("1169 ") > asked);
        DynamicTestSession.settle();
        // Clearing the earlier started intents ensures the intent returned is the one openDynamic
        // starts.
        Shadows.shadowOf(home).clearNextStartedActivities();
        home.openDynamic();
        return Shadows.shadowOf(home).getNextStartedActivity();
    }

    /** Each task of the task page (积分商城 → 我的任务) links to its screen, which Home opens. */
    @Test
    public void eachTaskOfTheTaskPageOpensItsScreen() throws Exception {
        HomeActivity home = openHome();
        // The task page url is built from the config's task url plus the stored session and school
        // 1001.
        String url = home.configInfo.getTaskUrl() + "sessionid=" + new com.elraro.util.PrefsHelper(null).getString("Ssession") + "&schoolid=1001";
        com.renvofen.seebaby.task.WebTitleActivity tasks = Robolectric.buildActivity(com.renvofen.seebaby.task.WebTitleActivity.class,
                new Intent(home, com.renvofen.seebaby.task.WebTitleActivity.class).putExtra("url", url).putExtra("title", "我的任务")).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) tasks.findViewById(R.id.web_page);
        String page;
        // The "\\A" delimiter makes the Scanner return the whole stream as one token.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            page = in.useDelimiter("\\A").next();
        }
        // Maps each link in the page to the screen Home must start for it; a null value means Home
        // starts nothing.
        java.util.Map<String, String> screens = new java.util.HashMap<String, String>();
        screens.put("appgardeneruserinfo:", ArchivesActivity.class.getName());
        screens.put("appgardeneraddphoto:", com.renvofen.seebaby.liferecord.LifeRecordActivity.class.getName());
        screens.put("appgardenermessage:", com.renvofen.seebaby.chat.ChatMainActivity.class.getName());
        screens.put("appgardenershareweixin:", null); // Home itself
        // Picks up the href of each list-item link in the page.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("<li><a href=\"([^\"]+)\">").matcher(page);
        int links = 0;
        while (link.find()) {
            links++;
            assertTrue(link.group(1), screens.containsKey(link.group(1)));
            // The WebView client must claim the link by returning true, and the task screen then
            // starts Home with it.
            assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
            Intent back = Shadows.shadowOf(tasks).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
            Shadows.shadowOf(home).clearNextStartedActivities();
            // Handing that intent to onNewIntent stands in for Android redelivering it to the
            // running Home; the screen Home starts is then compared with the map.
            home.onNewIntent(back);
            Intent screen = Shadows.shadowOf(home).getNextStartedActivity();
            assertEquals(link.group(1), screens.get(link.group(1)), screen == null ? null : screen.getComponent().getClassName());
        }
        // every task but the daily login, which has no screen
        assertEquals(8, links);
    }

    @Test
    public void schoolListChangesTheSchool() throws Exception {
        HomeActivity home = openHome();
        // The seeded teacher belongs to two schools.
        assertEquals(2, home.schoolList.size());
        ListView list = (ListView) home.findViewById(R.id.my_alert_ListView);
        // Position 1 picks the second school, which makes Home start ChangeSchoolActivity.
        list.performItemClick(null, 1, 1);
        Intent change = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ChangeSchoolActivity.class.getName(), change.getComponent().getClassName());
        // Creating that screen performs the switch; the loop below waits for Home's title to show
        // the new school.
        Robolectric.buildActivity(ChangeSchoolActivity.class, change).setup();
        for (int i = 0; i < 250 && !"彩虹幼儿园".equals(home.titleText.getText().toString()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("彩虹幼儿园", home.titleText.getText().toString());
        assertEquals("1002", home.currentSchool.getName());
        // The second school offers 6 real modules.
        assertEquals(6, names(home.moduleList).size());
        // the other tests work in the first school
        new com.elraro.util.PrefsHelper(null).putString("Schoolid", "1001");
        // Clearing LocalStore also drops whatever was cached while school 1002 was current.
        com.elraro.database.LocalStore.clearAll();
    }

    @Test
    public void reorderedGridIsKept() throws Exception {
        HomeActivity home = openHome();
        String first = home.moduleList.get(0).getName();
        String second = home.moduleList.get(1).getName();
        // What a drag of the first tile past the second does: the adapter moves it, the drop saves.
        ((DraggableAdapter) home.gridAdapter).onItemMove(1, 2);
        // The drop saves the new order through GroupListStore.
        new HomeDragSortListener(home).onDragEnd();
        // Polls for up to 2 s without running the looper, until the saved list starts with the
        // former second module.
        for (int i = 0; i < 100 && !second.equals(first(new GroupListStore().getModuleList())); i++)
            Thread.sleep(20);

        // A fresh login and Home must read the saved order: the first two modules come back
        // swapped.
        List<String> names = names(openHome().moduleList);
        assertEquals(second, names.get(0));
        assertEquals(first, names.get(1));
    }

    /** The head's first Home of the day (no other test opens Home as her): the reward dialog with the points. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
    public void theFirstLoginOfTheDayShowsTheRewardDialogWithItsPoints() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = LoginActivityTest.login(login, "13800000002", "123456");
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().windowFocusChanged(true).get();
        // Polls until the dialog exists and is showing, with the same bound of 250 rounds of 20
        // ms.
        for (int i = 0; i < 250 && (home.popupDialog == null || !home.popupDialog.isShowing()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(home.popupDialog.isShowing());
        assertEquals("每日登录", ((TextView) home.popupDialog.findViewById(R.id.tv_titletag)).getText().toString());
        // The points line shows the reward for the daily login.
        assertEquals("+ 2积分", ((TextView) home.popupDialog.findViewById(R.id.tv_title)).getText().toString());

        // its task link opens the integral task page
        home.popupDialog.findViewById(R.id.tv_do_task).performClick();
        Intent task = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(com.renvofen.seebaby.task.WebTitleActivity.class.getName(), task.getComponent().getClassName());
        // The task link opens WebTitleActivity on the task page, with the session appended to its
        // url.
        assertTrue(task.getStringExtra("url"), task.getStringExtra("url").contains("/page/tasks?sessionid="));
    }
}
