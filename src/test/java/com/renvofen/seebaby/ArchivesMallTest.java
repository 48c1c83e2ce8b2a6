/*
 * Checks that the mall cell on the user's own record screen starts WebShopActivity2 on the luck
 * page. It logs in twice: first through LoginActivity, whose result intent starts HomeActivity,
 * then through DynamicTestSession, whose session ArchivesActivityTest.open needs.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.task.WebShopActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The own record's mall entry: module yd0028000, the home's luck cell, so the luck page (points mall). */
@RunWith(RobolectricTestRunner.class)
public class ArchivesMallTest {

    @Test
    public void theMallEntryOpensTheLuckPage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Robolectric.buildActivity(HomeActivity.class, LoginActivityTest.login(login, "13800000001", "123456")).setup();
        DynamicTestSession session = DynamicTestSession.login();
        // The expected URL below is read from the application's URL set, so the test polls until
        // that set is non-null rather than failing on a null dereference.
        DynamicTestSession.await(() -> KBBApplication.getInstance().getUrls() != null);
        ArchivesActivity archives = ArchivesActivityTest.open(session);

        archives.findViewById(R.id.archiv_mall).performClick();
        Intent mall = Shadows.shadowOf(archives).getNextStartedActivity();
        assertEquals(WebShopActivity2.class.getName(), mall.getComponent().getClassName());
        // Only the prefix up to "&date=" is compared, so the value after it is not pinned. The
        // full URL is the failure message.
        assertTrue(mall.getStringExtra("url"), mall.getStringExtra("url").startsWith(KBBApplication.getInstance().getUrls().getLuckPageUrl() + "&date="));
    }
}
