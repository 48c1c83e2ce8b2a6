/*
 * Drives the sign-in reminder settings screen under Robolectric with a logged-in
 * DynamicTestSession. Each open() builds a fresh screen with leader set to false, then waits until
 * settingsHelper stops showing, so voiceSwitch is read only after loading ends. The voice switch
 * is flipped, read back on a reopened screen, flipped back and read on a third screen, and then
 * the double-play button is checked against a stored preference.
 */
package com.renvofen.seebaby.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elraro.util.PrefsHelper;
import com.renvofen.seebaby.DynamicTestSession;
import com.renvofen.seebaby.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-in reminder settings: the server switch PM1001 (1091/1092) and the local double-play switch. */
@RunWith(RobolectricTestRunner.class)
public class SignMsgSettingActivityTest {

    /** As SignMessageActivity opens it from its settings icon. */
    static SignMsgSettingActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignMsgSettingActivity.class);
        intent.putExtra("leader", false);
        final SignMsgSettingActivity activity = Robolectric.buildActivity(SignMsgSettingActivity.class, intent).setup().get();
        // Callers read voiceSwitch only after this wait, and every click on it is followed by the
        // same wait before the next read.
        DynamicTestSession.await(() -> !activity.settingsHelper.isShowing());
        return activity;
    }

    @Test
    public void theReminderSwitchIsSavedOnTheServer() throws Exception {
        DynamicTestSession.login();
        final SignMsgSettingActivity first = open();
        boolean before = first.voiceSwitch.isChecked();
        first.voiceSwitch.performClick();
        DynamicTestSession.await(() -> !first.settingsHelper.isShowing());
        assertEquals(!before, first.voiceSwitch.isChecked());

        // Opened again, the screen shows what the server now keeps; switched back, it keeps that.
        final SignMsgSettingActivity again = open();
        assertEquals(!before, again.voiceSwitch.isChecked());
        again.voiceSwitch.performClick();
        DynamicTestSession.await(() -> !again.settingsHelper.isShowing());
        // A third, newly built screen confirms the value went back to before, not only that the
        // second screen shows it.
        assertEquals(before, open().voiceSwitch.isChecked());

        // The double-play switch is kept on the device only.
        again.findViewById(R.id.mb_sign_by_push_double).performClick();
        // Read through a new PrefsHelper on the key "playaudio_double", so the value comes from
        // storage and not from the view's state.
        assertTrue(new PrefsHelper(again).getBooleanOrDefault("playaudio_double", false));
    }
}
