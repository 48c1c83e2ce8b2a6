/*
 * Checks the share path of the full-size picture viewer. Home is opened first, and a package is
 * installed through the shadow package manager so the share target counts as present. The viewer
 * is built on a single picture URL, and its share helper's listener is swapped for one that
 * records the report and still forwards to the activity. Three taps walk through the share
 * dialogs. The test then waits for the report and reads the started SEND intent and the
 * broadcasts.
 */
package com.renvofen.seebaby.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.api.request.HttpUtil;
import com.api.request.ResponseListener;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.DynamicTestSession;
import com.renvofen.seebaby.HomeActivity;
import com.renvofen.seebaby.HomeActivityTest;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewPictureScanActivityTest {

    /**
     * With the school's share modules (Home holds them) a picture shown full size is shared to
     * WeChat Moments through the share SDK; the completed share is reported (1229) with its address.
     */
    @Test
    public void pictureSharedToWeChatMomentsIsReported() throws Exception {
        HomeActivity home = HomeActivityTest.openHome();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        Shadows.shadowOf(home.getPackageManager()).installPackage(wechat);
        String picture = HttpUtil.baseUrl + "files/scan-share.jpg";
        ArrayList<String> pictures = new ArrayList<String>();
        pictures.add(picture);
        final NewPictureScanActivity scan = Robolectric.buildActivity(NewPictureScanActivity.class,
                new Intent(KBBApplication.getInstance(), NewPictureScanActivity.class)
                        .putStringArrayListExtra("picture_list", pictures).putExtra("picture_index", 0)).setup().get();
        // A one-element array lets the anonymous listener set the flag.
        final boolean[] reported = new boolean[1];
        scan.shareHelper.setListener(new ResponseListener() {
            public void onResponse(int code, String status, Object data) {
                // The OR-assignment keeps the flag true once a matching report has been seen,
                // whatever arrives after it.
                reported[0] |= code == 1229 && "-30000".equals(status);
                // Forwarding keeps the activity's own response handling running, since this
                // listener replaces it.
                scan.onResponse(code, status, data);
            }
        });

        scan.findViewById(R.id.iv_right).performClick();
        // Each tap opens a new dialog, so the latest dialog is looked up again for the next
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_moments).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.frie_circle).performClick();
        final ShadowApplication app = Shadows.shadowOf(KBBApplication.getInstance());
        DynamicTestSession.await(() -> reported[0]);
        Intent sent = app.getNextStartedActivity();
        while (!Intent.ACTION_SEND.equals(sent.getAction())) sent = app.getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(picture));
        boolean broadcast = false;
        // Any broadcast that has the share-success action and this picture as its shareUrl
        // satisfies the check.
        for (Intent done : app.getBroadcastIntents())
            broadcast |= "yd.integral.task.share.success".equals(done.getAction()) && picture.equals(done.getStringExtra("shareUrl"));
        assertTrue(broadcast);
    }
}
