/*
 * Checks the splash's routing by building WelcomeActivity again and again and reading which screen
 * it starts. The splash decides only after its version check, so next must let background work and
 * delayed posts run before it reads the started intent. It stops at the first started screen, at a
 * shown alert dialog or when the activity finishes.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.DialogInterface;

import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The splash: the 1008 version check, then first use, login or home by the stored preferences. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** Starts the splash and waits (bounded) for the screen it opens next, or for it to stop. */
    static Intent next(Activity activity) throws InterruptedException {
        // At most 300 rounds of 20 ms real sleep and 100 ms of main-looper time, about 6 s of wall
        // time. After that it returns whatever was started, possibly null.
        for (int i = 0; i < 300 && Shadows.shadowOf(activity).peekNextStartedActivity() == null
                && ShadowAlertDialog.getLatestAlertDialog() == null && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    static String started(Activity activity) throws InterruptedException {
        Intent intent = next(activity);
        // getComponent assumes an explicit intent that names a class; null passes through when
        // nothing started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void routesByStoredPreferences() throws Exception {
        // The three steps build on each other in this order: no preferences lead to first use,
        // isfirstYD=1 to login, and a stored session on top of that to home.
        PrefsHelper prefs = new PrefsHelper(RuntimeEnvironment.getApplication());
        assertEquals(FirstUseActivity.class.getName(),
                started(Robolectric.buildActivity(WelcomeActivity.class).setup().get()));

        prefs.putInt("isfirstYD", 1);
        assertEquals(LoginActivity.class.getName(),
                started(Robolectric.buildActivity(WelcomeActivity.class).setup().get()));

        prefs.putString("Ssession", "stored-session");
        assertEquals(HomeActivity.class.getName(),
                started(Robolectric.buildActivity(WelcomeActivity.class).setup().get()));
        // On the way to home, the stored session is loaded into the application object.
        assertEquals("stored-session", KBBApplication.getInstance().getSession());
    }

    @Test
    public void forcedUpdateEndsTheApp() throws Exception {
        // The server forces the update on versions older than its oldest served one (seed: 0.9).
        PackageInfo info = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // 0.8 is below the seeded 0.9, so next returns null: the forced-update dialog stops its
        // loop before any screen starts.
        info.versionName = "0.8";
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(next(activity));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button ends the app: the splash finishes and starts nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
