/*
 * Walks password retrieval across the ViewFlipper steps, logs in with the new password, then sets
 * the password back and logs in again. awaitStep and press are the step helpers: press checks and
 * clicks a button on the shown page, and awaitStep polls until the flipper reaches the wanted
 * page. The final change restores the password to 123456 and checks that it works.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Password retrieval by SMS (1032-1034) and login with the new password; then the change back (1002). */
@RunWith(RobolectricTestRunner.class)
public class RetrievePWDActivityTest {

    /**
     * Polls at most 250 times at 20 ms each, about five seconds. Each pass idles the main looper
     * so that callbacks posted from network work can flip the page. The assertion then fails if
     * the step never arrived.
     */
    static void awaitStep(RetrievePWDActivity activity, int step) throws InterruptedException {
        ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.retrievepwd_flipper);
        for (int i = 0; i < 250 && flipper.getDisplayedChild() != step; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(step, flipper.getDisplayedChild());
    }

    /** Presses a button of the step the flipper shows (at 480x800), after checking its word. */
    static void press(RetrievePWDActivity activity, int id, int word) {
        // Idling first runs any pending layout, so the height check below measures the page that
        // is actually shown.
        ShadowLooper.idleMainLooper();
        ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.retrievepwd_flipper);
        // The button is searched only within the current flipper page, so a button with the same
        // id on a hidden page cannot be picked by mistake.
        Button button = (Button) flipper.getCurrentView().findViewById(id);
        assertTrue(button.getHeight() > 0);
        assertEquals(activity.getString(word), button.getText().toString());
        button.performClick();
    }

    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void retrieveLogInWithTheNewPasswordAndChangeItBack() throws Exception {
        RetrievePWDActivity retrieve = Robolectric.buildActivity(RetrievePWDActivity.class).setup().get();
        type(retrieve, R.id.et_phone, "13800000001");
        press(retrieve, R.id.btn_next, R.string.next);
        awaitStep(retrieve, 1);
        // The SMS code comes from LoginActivityTest.lastSmsCode for the same phone number, so the
        // code step above must have finished before this line.
        type(retrieve, R.id.et_code, LoginActivityTest.lastSmsCode("13800000001"));
        // On the code page the button labelled with R.string.next has the id btn_back, and that is
        // the one that advances to the new-password page.
        press(retrieve, R.id.btn_back, R.string.next);
        awaitStep(retrieve, 2);
        type(retrieve, R.id.et_newpwd, "abc12345");
        press(retrieve, R.id.btn_setnewpwd, R.string.btn_permission_finish);
        // LoginActivityTest.await returns the next started intent, which must point at
        // LoginActivity; that intent is replayed below.
        Intent next = LoginActivityTest.await(retrieve);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The login screen logs in with the new password at once.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // Built from that intent, the login screen goes straight to HomeActivity without any
        // typing.
        assertEquals(HomeActivity.class.getName(), LoginActivityTest.await(login).getComponent().getClassName());

        ModifyPWDActivity modify = Robolectric.buildActivity(ModifyPWDActivity.class).setup().get();
        type(modify, R.id.et_old_pwd, "abc12345");
        type(modify, R.id.et_new_pwd, "123456");
        type(modify, R.id.et_confirm_pwd, "123456");
        modify.findViewById(R.id.tv_confirm).performClick();
        // Completion is observed through isFinishing, polled up to about five seconds while idling
        // the looper, because the change request completes asynchronously.
        for (int i = 0; i < 250 && !modify.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(modify.isFinishing());
        // A fresh LoginActivity with an empty intent proves that the restored password works
        // through the normal login path.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(),
                LoginActivityTest.login(login, "13800000001", "123456").getComponent().getClassName());
    }
}
