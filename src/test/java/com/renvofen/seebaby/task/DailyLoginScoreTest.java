/*
 * Opens Home as HomeActivityTest does, builds the preference key from the stored user id, school
 * id and "user_login_date", waits until that key holds a non-empty value, and compares it with
 * today's date from DateUtil.format(now, 12).
 */
package com.renvofen.seebaby.task;

import static org.junit.Assert.assertEquals;

import com.elraro.util.DateUtil;
import com.elraro.util.PrefsHelper;
import com.renvofen.seebaby.DynamicTestSession;
import com.renvofen.seebaby.HomeActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The daily login points (1236) that Home asks for once the school's modules are in. */
@RunWith(RobolectricTestRunner.class)
public class DailyLoginScoreTest {

    @Test
    public void homeRecordsTodaysLoginForTheUserAndSchool() throws Exception {
        HomeActivityTest.openHome();
        final PrefsHelper prefs = new PrefsHelper(null);
        final String key = prefs.getString("myself_userid") + prefs.getString("Schoolid") + "user_login_date";
        // Both null and empty count as not yet written, since the value arrives after openHome
        // returns.
        DynamicTestSession.await(() -> prefs.getString(key) != null && !prefs.getString(key).isEmpty());
        assertEquals(DateUtil.format(System.currentTimeMillis(), 12), prefs.getString(key));
    }
}
