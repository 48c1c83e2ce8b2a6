/*
 * Exercises the login screen with the seeded accounts. login fills both fields, clears toasts and
 * taps the button, then await runs the looper until a screen is started or a toast appears. The
 * tests check the stored session, the server's message on a wrong password, and that empty or
 * malformed accounts are refused before any request. They also check the SMS check, whose code is
 * read from the server's debug list. HomeActivityTest and the other tests reach their screens
 * through login.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Login (1058) and the SMS check that follows it when the server asks (1030/1031). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Waits (bounded) for the screen the activity opens next, or for a toast. */
    static Intent await(Activity activity) throws InterruptedException {
        // Either a started screen or a toast ends the wait. When only a toast came,
        // getNextStartedActivity returns null, which the wrong-password test relies on.
        for (int i = 0; i < 250 && Shadows.shadowOf(activity).peekNextStartedActivity() == null
                && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    static Intent login(LoginActivity activity, String account, String password) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_username)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // Resetting the toasts first keeps a toast from an earlier call from ending the wait at
        // once.
        ShadowToast.reset();
        activity.findViewById(R.id.tv_login).performClick();
        return await(activity);
    }

    @Test
    public void seededAccountReachesHomeAndStoresTheSession() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = login(activity, "13800000001", "123456");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        PrefsHelper prefs = new PrefsHelper(activity);
        // The stored session is 32 characters long and matches the one held by the application.
        assertEquals(32, prefs.getString("Ssession").length());
        assertEquals(prefs.getString("Ssession"), KBBApplication.getInstance().getSession());
        assertEquals("13800000001", prefs.getString("Saccount"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(login(activity, "13800000001", "654321"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // After a failed login the stored session is the empty string.
        assertEquals("", new PrefsHelper(activity).getString("Ssession"));
    }

    @Test
    public void emptyOrMalformedAccountIsRefused() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (String account : new String[] {"", "2380000000"}) {
            // The animation is cleared before each attempt, so the check below sees the one
            // started by this click.
            activity.findViewById(R.id.et_username).clearAnimation();
            ((EditText) activity.findViewById(R.id.et_username)).setText(account);
            ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
            activity.findViewById(R.id.tv_login).performClick();
            // A refused account gets an animation on the username field and no loading dialog.
            // This holds for both the empty account and the ten-digit one.
            assertNotNull(activity.findViewById(R.id.et_username).getAnimation());
            assertFalse(activity.loadingDialog.isShowing());
        }
        // Neither attempt started a screen.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void smsCheckWhenTheServerAsksForIt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = login(login, "13800000003", "123456");
        assertEquals(CheckActivity.class.getName(), next.getComponent().getClassName());

        CheckActivity check = Robolectric.buildActivity(CheckActivity.class, next).setup().get();
        assertEquals("验证手机号", ((TextView) check.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("首次登录，请输入短信验证码验证手机号", ((TextView) check.findViewById(R.id.tv_desc)).getText().toString());
        String code = null;
        // Polls the debug list until it holds a code for this phone; code stays null if none
        // arrives within about 5 s.
        for (int i = 0; i < 250 && code == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            code = lastSmsCode("13800000003");
        }
        // Resetting the toasts keeps an earlier toast from ending the next wait.
        ShadowToast.reset();
        ((EditText) check.findViewById(R.id.et_code)).setText(code);
        check.findViewById(R.id.btn_check).performClick();
        next = await(check);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000003", new PrefsHelper(check).getString("Saccount"));
    }

    /** The newest SMS code the server stand-in sent to the phone (its GET /debug/sms), or null. */
    static String lastSmsCode(String phone) throws Exception {
        try (InputStream in = new URL(SchoolServer.url() + "debug/sms").openStream()) {
            // The whole body is read as one JSON array.
            JSONArray codes = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            String code = null;
            // The loop keeps the last matching entry, so a later code for the same phone replaces
            // an earlier one.
            for (int i = 0; i < codes.length(); i++)
                if (phone.equals(codes.getJSONObject(i).optString("phone")))
                    code = codes.getJSONObject(i).optString("code");
            return code;
        }
    }
}
