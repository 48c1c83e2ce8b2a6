/*
 * Opens the chat's location picker with no position, lets it take the device fix set through a
 * system property, then presses its action button. The test checks that the result is RESULT_OK
 * and carries that latitude, longitude and address.
 */
package com.renvofen.seebaby.map;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.renvofen.seebaby.DynamicTestSession;
import com.renvofen.seebaby.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Places: the chat's location picker hands the device's position and address back to the chat. */
@RunWith(RobolectricTestRunner.class)
public class AMapChatActivityTest {

    @Test
    public void pickedPlaceGoesBackToTheChat() throws Exception {
        DynamicTestSession.login();
        // the location stand-in's fix
        System.setProperty("amap.location", "23.1291,113.2644,广州市天河路1号");
        try {
            // as ChatActivity starts it, for a result, without a position
            AMapChatActivity picker = Robolectric.buildActivity(AMapChatActivity.class).setup().get();
            // Runs the main-looper callbacks, so the picker has the fix before the button is
            // pressed.
            ShadowLooper.idleMainLooper();
            picker.findViewById(R.id.txtAction).performClick();
            ShadowActivity shadow = Shadows.shadowOf(picker);
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            Intent place = shadow.getResultIntent();
            // Doubles are compared within 1e-9.
            assertEquals(23.1291, place.getDoubleExtra("latitude", 0), 1e-9);
            assertEquals(113.2644, place.getDoubleExtra("longitude", 0), 1e-9);
            assertEquals("广州市天河路1号", place.getStringExtra("address"));
        } finally {
            // Cleared even after a failure, so other tests never see this fix.
            System.clearProperty("amap.location");
        }
    }
}
