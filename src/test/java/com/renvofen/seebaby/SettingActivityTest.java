/*
 * Checks the settings screen reached from Home: each row's launch intent and extras, the cache
 * size label, a real touch on a row title, the feedback QR save, logout through its dialog,
 * per-user notification switches and the update check. openSettings clicks Home's title button and
 * builds SettingActivity from the intent that click started, so every test goes through the same
 * path the app uses. click pairs a performClick with reading the next started activity, which also
 * removes that intent from the shadow's queue.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.ui.base.SwitchButton;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Settings, opened from Home's settings button with the school's modules. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Relies on HomeActivityTest.openHome and on the title button starting an activity; without
     * one, the intent here is null.
     */
    static SettingActivity openSettings() throws Exception {
        HomeActivity home = HomeActivityTest.openHome();
        home.findViewById(R.id.titletag_black_iv).performClick();
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /**
     * Returns null when the click starts nothing; each call consumes the intent it returns, so
     * successive calls see only their own click.
     */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsOfTheSchoolsModulesOpenTheirScreens() throws Exception {
        SettingActivity settings = openSettings();
        assertEquals("V1.0", ((TextView) settings.findViewById(R.id.version_name)).getText().toString());

        Intent password = click(settings, R.id.setting_item_password);
        assertEquals(ModifyPWDActivity.class.getName(), password.getComponent().getClassName());
        assertEquals("修改密码", password.getStringExtra("title"));
        Intent feedback = click(settings, R.id.setting_item_feedback);
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("意见反馈", feedback.getStringExtra("title"));
        Intent about = click(settings, R.id.setting_item_about);
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        // The expected suffix takes the school id from the same prefs the screen reads, so the
        // seeded school decides it; on failure the message shows the whole URL.
        assertTrue(about.getStringExtra("url"),
                about.getStringExtra("url").endsWith("typeId=2&id=" + new PrefsHelper(settings).getString("Schoolid") + "&appVersion=1.0"));
        assertEquals(SettingNotifyActivity.class.getName(),
                click(settings, R.id.setting_item_notification).getComponent().getClassName());
    }

    @Test
    public void theCacheSizeShowsWithNoProjectFolderYet() throws Exception {
        TextView size = (TextView) openSettings().findViewById(R.id.cacheSize);
        // The label is filled in later, hence the wait; only the " M" unit suffix is fixed.
        DynamicTestSession.await(() -> size.getText().toString().endsWith(" M"));
    }

    /** A finger's tap in the middle of the view, sent through the window as the screen sends it. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre of the view in window coordinates: a view at (10, 200) sized 100x40 gives (60,
        // 220).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one down time and one event time with no meta keys; dispatching
            // from the root view routes them by hit test, as real touches are, unlike
            // performClick.
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        // Runs the click that the view posts when it handles the up event.
        ShadowLooper.idleMainLooper();
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void pressingARowsTitleOpensItsScreen() throws Exception {
        SettingActivity settings = openSettings();
        // Layout must run at the fixed size before tap reads the title's location and size.
        ShadowLooper.idleMainLooper();
        TextView title = (TextView) settings.findViewById(R.id.setting_password_title);
        assertEquals("修改密码", title.getText().toString());
        tap(title);
        assertEquals(ModifyPWDActivity.class.getName(),
                Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackSavesTheQrCodeToFollow() {
        // The mounted state makes external storage usable; the test expects a non-empty image at
        // DCIM/Camera/qrcode.jpg and a toast naming its path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.confirm_btn).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/qrcode.jpg");
        assertTrue(saved.length() > 0);
        assertEquals(feedback.getString(R.string.collection_success) + saved.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutGoesBackToLogin() throws Exception {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.setting_btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        Intent next = null;
        // Up to 250 rounds of 20 ms, about five seconds, for logout to start the login screen; if
        // nothing starts, next stays null and the assertion throws.
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(settings).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logout leaves the Ssession pref empty.
        assertEquals("", new PrefsHelper(settings).getString("Ssession"));
    }

    @Test
    public void notificationSwitchesAreKeptPerUser() {
        // Switching myself_userid before building the screen selects whose switches it loads and
        // whose the application reports.
        PrefsHelper prefs = new PrefsHelper(null);
        prefs.putString("myself_userid", "u1");
        SettingNotifyActivity notify = Robolectric.buildActivity(SettingNotifyActivity.class).setup().get();
        SwitchButton voice = (SwitchButton) notify.findViewById(R.id.switch_button_voice);
        assertTrue(voice.isChecked());
        voice.performClick();
        assertFalse(KBBApplication.getInstance().isNotifyEnabled());

        prefs.putString("myself_userid", "u2");
        // u2 never touched the switch and still reads as enabled, so the setting is kept per user;
        // going back to u1 shows u1's off state again in a new screen.
        assertTrue(KBBApplication.getInstance().isNotifyEnabled());
        prefs.putString("myself_userid", "u1");
        notify = Robolectric.buildActivity(SettingNotifyActivity.class).setup().get();
        assertFalse(((SwitchButton) notify.findViewById(R.id.switch_button_voice)).isChecked());
    }

    /** With the newest version installed, the update check says so and Settings stays. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
    public void theUpdateCheckSaysTheNewestVersionIsInstalled() throws Exception {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.setting_item_update).performClick();
        // The toast arrives only after the check answers, hence the wait before asserting that
        // Settings stays open and starts nothing.
        DynamicTestSession.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(settings.isFinishing());
        assertEquals(null, Shadows.shadowOf(settings).getNextStartedActivity());
    }
}
