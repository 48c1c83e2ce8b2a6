/*
 * Follows the luck page from start to the task list. config() fetches the server settings through
 * RequestManager and they are put into KBBApplication before any activity starts. WebShopActivity2
 * is started from a plain activity with the config's luck URL, and its WebView and records text
 * are checked. Clicking right_btn must start WebTitleActivity with a shop URL built from the
 * config, the stored session and the school id, which its own WebView then loads.
 */
package com.renvofen.seebaby.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elraro.entity.dto.ServerConfig;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.renvofen.seebaby.DynamicTestSession;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.liferecord.TeacherSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The lucky draw page (1240 lucky records) and the task list it opens, pages of the server. */
@RunWith(RobolectricTestRunner.class)
public class WebShopActivity2Test {

    @Test
    public void theLuckPageListsThePrizesWonAndOpensTheTaskList() throws Exception {
        TeacherSession.login(TeacherSession.LEADER);
        ServerConfig config = config();
        KBBApplication.getInstance().setSettingsModel(config);

        // As HomeItemClickListener for the luck module.
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The date parameter only makes the URL differ per run; later checks compare against the
        // URL the intent actually carries, so its value never matters.
        WebShopActivity2.start(home, config.getLuckPageUrl() + "&date=" + System.currentTimeMillis(), "");
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        final WebShopActivity2 luck = Robolectric.buildActivity(WebShopActivity2.class, started).setup().get();
        WebView page = (WebView) luck.findViewById(R.id.view_web);
        assertEquals(started.getStringExtra("url"), Shadows.shadowOf(page).getLastLoadedUrl());

        final TextView records = (TextView) luck.findViewById(R.id.tv_recordtext);
        DynamicTestSession.await(() -> records.getText().length() > 0);
        // The parent of the records text must be visible, not only the text filled.
        assertEquals(View.VISIBLE, ((View) records.getParent()).getVisibility());
        assertTrue(records.getText().toString(), records.getText().toString().startsWith("王园长  13800000002    阳光幼儿园"));

        luck.findViewById(R.id.right_btn).performClick();
        Intent tasks = Shadows.shadowOf(luck).getNextStartedActivity();
        assertEquals(WebTitleActivity.class.getName(), tasks.getComponent().getClassName());
        String session = new PrefsHelper(null).getString("Ssession");
        // Built with no separator added: with shop base URL B, session s1 and school 7 the
        // expected URL is "Bsessionid=s1&schoolid=7".
        assertEquals(config.getShopBaseUrl() + "sessionid=" + session + "&schoolid=" + new PrefsHelper(null).getString("Schoolid"),
                tasks.getStringExtra("url"));
        WebTitleActivity title = Robolectric.buildActivity(WebTitleActivity.class, tasks).setup().get();
        assertEquals(tasks.getStringExtra("url"), Shadows.shadowOf((WebView) title.findViewById(R.id.web_page)).getLastLoadedUrl());
    }

    /** The home bundle's settings (1118), as HomeActivity receives them. */
    static ServerConfig config() throws Exception {
        // A one-element array lets the anonymous listener pass its result out, as captured locals
        // must be effectively final.
        final Object[] config = new Object[1];
        com.api.request.RequestManager manager = new com.api.request.RequestManager();
        manager.setListener(new com.api.request.InitCallback() {
            public void onResult(String code, java.util.HashMap<Integer, Object> results, int failed) {
                // Only the entry under key 1118 is kept and code and failed are ignored, so a
                // request that yields no such entry leaves config[0] null and the await condition
                // below stays false.
                config[0] = results.get(1118);
            }
        });
        manager.startRequest("", false);
        DynamicTestSession.await(() -> config[0] != null);
        return (ServerConfig) config[0];
    }
}
