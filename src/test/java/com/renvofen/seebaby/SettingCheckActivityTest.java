/*
 * Logs in as the second seeded account and opens the review settings screen with an explicit
 * intent. It waits for the teacher list to fill and checks that the list is laid out tall. It then
 * clicks the first row's divider view and asserts that the detail screen's intent carries a
 * non-empty teacherId.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.elraro.util.KBBApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The dynamics' review settings (动态 → the review tab's top-right button): the teachers (1107), each row opening her detail. */
@RunWith(RobolectricTestRunner.class)
public class SettingCheckActivityTest {

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void aTeachersRowOpensHerReviewDetail() throws Exception {
        DynamicTestSession.login("13800000002");
        final SettingCheckActivity activity = Robolectric.buildActivity(SettingCheckActivity.class,
                new Intent(KBBApplication.getInstance(), SettingCheckActivity.class)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list_setting_class);
        // The list fills only after the reply arrives, so the test waits for both an adapter and
        // at least one laid-out child before calling getChildAt(0).
        DynamicTestSession.await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertTrue("list height " + list.getHeight(), list.getHeight() > 200);

        // The click goes to the row's list_divider view rather than to the row itself.
        list.getChildAt(0).findViewById(R.id.list_divider).performClick();
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingCheckDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("teacherId").length() > 0);
    }
}
