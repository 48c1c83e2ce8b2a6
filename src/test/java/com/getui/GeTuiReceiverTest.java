/*
 * Checks the Getui path in two ways. After the home screen opens, the client id from PushManager
 * must end up stored under geitui_pushkey. A broadcast carrying an m120 payload must post a
 * notification whose tap targets TransferActivity. Running TransferActivity with that intent must
 * then start CourseManageActivity, and the test reads it from the home activity's started intents.
 */
package com.getui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.elraro.util.PrefsHelper;
import com.igexin.sdk.PushManager;
import com.renvofen.seebaby.course.CourseManageActivity;
import com.renvofen.seebaby.HomeActivity;
import com.renvofen.seebaby.HomeActivityTest;
import com.renvofen.seebaby.TransferActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Getui: the client id is uploaded (1028), a pushed message reaches the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class GeTuiReceiverTest {

    @Test
    public void clientIdIsUploadedAfterLogin() throws Exception {
        HomeActivityTest.openHome();
        Application app = RuntimeEnvironment.getApplication();
        PushManager.getInstance().initialize(app);
        String clientId = PushManager.getInstance().getClientid(app);
        PrefsHelper prefs = new PrefsHelper(app);
        // Waits up to 300 rounds of 20 ms and runs the main looper's tasks each round, so work
        // posted to the main thread can store the id.
        for (int i = 0; i < 300 && !clientId.equals(prefs.getString("geitui_pushkey")); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(clientId, prefs.getString("geitui_pushkey"));
    }

    @Test
    public void courseUpdatePushOpensTheCourseScreen() throws Exception {
        HomeActivity home = HomeActivityTest.openHome();
        Application app = RuntimeEnvironment.getApplication();
        JSONObject text = new JSONObject().put("msgcode", "m120").put("sid", "1001").put("cid", "2001")
                .put("mt", 1).put("m", 1).put("dt", "2026-12-14");
        // The broadcast carries action 10001, a task id, a message id, and the payload as the
        // UTF-8 bytes of JSON holding the message and the msgtext object.
        Intent push = new Intent(PushManager.ACTION).setPackage(app.getPackageName())
                .putExtra("action", 10001).putExtra("taskid", "t1").putExtra("messageid", "m1")
                .putExtra("payload", new JSONObject().put("message", "课程已更新").put("msgtext", text).toString().getBytes("UTF-8"));
        app.sendBroadcast(push);
        // Runs the work the receiver posted, so the notification exists before it is read.
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = Shadows.shadowOf(manager).getAllNotifications().get(0);
        // The notification's pending intent is turned back into the intent it would start.
        Intent tap = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TransferActivity.class.getName(), tap.getComponent().getClassName());

        // TransferActivity runs with the tapped intent. The next screen is looked for among the
        // home activity's started intents, idling the looper up to 100 times until one appears.
        Robolectric.buildActivity(TransferActivity.class, tap).setup();
        Intent opened = null;
        for (int i = 0; i < 100 && opened == null; i++) {
            ShadowLooper.idleMainLooper();
            opened = Shadows.shadowOf(home).getNextStartedActivity();
        }
        assertEquals(CourseManageActivity.class.getName(), opened.getComponent().getClassName());
    }
}
