/*
 * Test fixture that logs a seeded account in and loads the home data, as the app does after login.
 * It then builds the intents that open the dynamics and news screens. login() must run first: it
 * fills home, which config, userId and group read. The static await and settle helpers run the
 * main looper while network callbacks arrive, and titles and list read fragment lists for
 * assertions.
 */
package com.renvofen.seebaby;

import android.content.Context;
import android.content.Intent;

import com.api.request.ApiClient;
import com.api.request.InitCallback;
import com.api.request.RequestManager;
import com.api.request.ResponseListener;
import com.elraro.entity.dto.Group;
import com.elraro.entity.dto.MessageInfo;
import com.elraro.entity.dto.ServerConfig;
import com.elraro.entity.dto.Style;
import com.elraro.util.FileUtils;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

/**
 * The session the tests of the dynamics, news, publish and count screens start from: the seeded
 * teacher logs in through ApiClient (what LoginResponseTask then stores), the home data comes from
 * RequestManager (what HomeDataUpdater stores), and the intents carry the extras HomeActivity's
 * openDynamic / openNews put.
 */
public class DynamicTestSession {
    /**
     * RequestManager's results keyed by response code; the accessors below cast fixed keys, so a
     * missing key gives null.
     */
    public final HashMap<Integer, Object> home = new HashMap<Integer, Object>();

    public static DynamicTestSession login() throws Exception {
        return login("13800000001");
    }

    /** As login(), for another seeded account (password 123456), e.g. the head 13800000002. */
    public static DynamicTestSession login(String account) throws Exception {
        final DynamicTestSession s = new DynamicTestSession();
        // A one-element holder so the listener can hand the login response back to await.
        final Object[] login = new Object[1];
        ApiClient api = new ApiClient();
        api.setListener(new ResponseListener() {
            public void onResponse(int code, String status, Object data) {
                if (code == 1058) login[0] = data;
            }
        });
        // The password is sent encoded, and the same encoded value is saved in the prefs below.
        api.login(account, FileUtils.encode("123456"), false);
        await(() -> login[0] != null);
        MessageInfo message = (MessageInfo) login[0];
        // The session token is stored both in the application and in PrefsHelper under the same
        // keys the app's login path reads.
        KBBApplication.getInstance().setSession(message.getMessage());
        PrefsHelper prefs = new PrefsHelper(KBBApplication.getInstance());
        prefs.putString("Ssession", message.getMessage());
        prefs.putString("Saccount", account);
        prefs.putString("Spassword", FileUtils.encode("123456"));
        final boolean[] done = new boolean[1];
        RequestManager manager = new RequestManager();
        manager.setListener(new InitCallback() {
            public void onResult(String code, HashMap<Integer, Object> results, int failed) {
                // Copies every home-data result into home, whatever the failed count is, so a
                // partial load still completes the wait.
                s.home.putAll(results);
                done[0] = true;
            }
        });
        // Home data is requested only after the session is stored, since the requests need it.
        manager.startRequest("", false);
        await(() -> done[0]);
        // These two prefs hold the config's profile and login URLs, the same values the intents
        // pass as qiniu_uptoken and qiniu_url.
        prefs.putString("qiniu_token", s.config().getProfileUrl());
        prefs.putString("qiniu_downurl", s.config().getLoginUrl());
        return s;
    }

    public ServerConfig config() { return (ServerConfig) home.get(1118); }

    /**
     * The user id is Style.getFont() from the entry under key 1059.
     */
    public String userId() { return ((Style) home.get(1059)).getFont(); }

    public Group group() { return (Group) home.get(1061); }

    /** As HomeActivity.openDynamic. */
    public Intent dynamicIntent(Context context) {
        Intent intent = new Intent(context, DynamicActivity.class);
        // Both extras depend on group(), so the home data must include key 1061.
        intent.putExtra("leader", group().isLeader());
        // The notice, act and cntCheck counts start at 0; tests override notice when they need a
        // badge to clear.
        intent.putExtra("notice", 0);
        intent.putExtra("act", 0);
        intent.putExtra("cntCheck", 0);
        intent.putExtra("urlNotify", config().getNotifyTeacherDetail());
        intent.putExtra("urlNews", config().getNewTeacherDetail());
        intent.putExtra("urlAct", config().getExerciseTeacherDetail());
        intent.putExtra("urlShare", config().getWeixinMsg());
        intent.putExtra("aboutSchoolUrl", config().getMySchoolUrl());
        intent.putExtra("userId", userId());
        intent.putExtra("schoolId", "1001");
        intent.putExtra("modeList", group().getMembers());
        intent.putExtra("qiniu_url", config().getLoginUrl());
        intent.putExtra("qiniu_uptoken", config().getProfileUrl());
        return intent;
    }

    /** As HomeActivity.openNews. */
    public Intent newsIntent(Context context, boolean release) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("leader", group().isLeader());
        intent.putExtra("title", "园所新闻");
        intent.putExtra("userId", userId());
        intent.putExtra("schoolId", "1001");
        intent.putExtra("detailUrl", config().getNewTeacherDetail());
        intent.putExtra("release", release);
        intent.putExtra("qiniu_url", config().getLoginUrl());
        intent.putExtra("qiniu_uptoken", config().getProfileUrl());
        intent.putExtra("urlShare", config().getWeixinMsg());
        return intent;
    }

    /** The titles of the items a list's adapter holds. */
    public static java.util.List<String> titles(android.widget.ListView list) {
        java.util.List<String> titles = new java.util.ArrayList<String>();
        // The adapter is checked on each pass, so a list without an adapter yields an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.elraro.entity.Product2) titles.add(((com.elraro.entity.Product2) item).getTitle());
            // Items are either Product2 (notices) or OrderInfo; anything else is skipped, so
            // indexes here can differ from adapter positions.
            if (item instanceof com.elraro.entity.OrderInfo) titles.add(((com.elraro.entity.OrderInfo) item).getTitle());
        }
        return titles;
    }

    /** The list of a pull-to-refresh view inside the shown fragment of the given class. */
    public static android.widget.ListView list(android.support.v4.app.FragmentActivity activity, Class<?> fragment, int id) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments())
            if (fragment.isInstance(f) && f.getView() != null)
                return ((com.widget.pulltorefresh.PullToRefreshListView) f.getView().findViewById(id)).getRefreshableView();
        return null;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of 20 ms sleep plus one main-looper idle, about ten seconds in all.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The condition is evaluated once more after the loop, so success on the last round still
        // passes.
        if (!condition.call()) throw new AssertionError("timed out");
    }

    /** Lets the requests started so far come back. */
    public static void settle() throws Exception {
        // Fifty rounds of 20 ms, about one second of looper idling, with no condition to stop
        // early.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
