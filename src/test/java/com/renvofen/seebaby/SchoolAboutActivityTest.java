/*
 * Checks the school page from two sides: the URL it loads for a teacher, and sharing it to a
 * messaging app. SchoolAboutActivity.start builds the intent from a launching activity, and the
 * test replays that intent into a real SchoolAboutActivity. Sharing starts from HomeActivity,
 * because its configInfo supplies the page URL and the share dialog's targets.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.elraro.util.KBBApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** School page: opened as the home tile opens it, it loads the stand-in's school page as the teacher's. */
@RunWith(RobolectricTestRunner.class)
public class SchoolAboutActivityTest {

    @Test
    public void schoolPageLoadsForTheTeacher() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        // as HomeItemClickListener does for the "my school" tile
        String page = session.config().getMySchoolUrl() + "schoolId=1001";
        // A bare Activity is used as the caller, because start only needs a context that can start
        // the next activity.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SchoolAboutActivity.start(home, page, "我的学校", "阳光幼儿园");
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();

        SchoolAboutActivity about = Robolectric.buildActivity(SchoolAboutActivity.class, intent).setup().get();
        assertEquals("我的学校", ((TextView) about.findViewById(R.id.title)).getText().toString());
        // The web view must load the given URL with &clientType=teacher appended.
        assertEquals(page + "&clientType=teacher", Shadows.shadowOf(about.webView).getLastLoadedUrl());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
    public void schoolPageIsSharedToWeChat() throws Exception {
        // the share button needs the school's share permissions, which Home holds
        HomeActivity home = HomeActivityTest.openHome();
        // Installing a PackageInfo under com.tencent.mm makes the package manager report that app
        // as present, which the share flow checks for.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        Shadows.shadowOf(home.getPackageManager()).installPackage(wechat);
        SchoolAboutActivity.start(home, home.configInfo.getMySchoolUrl() + "schoolId=1001", "我的学校", "阳光幼儿园");
        SchoolAboutActivity about = Robolectric.buildActivity(SchoolAboutActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();

        about.shareButton.performClick();
        // Settling lets the share dialog lay out, so the heights and drawables checked below are
        // real.
        DynamicTestSession.settle();
        // the seeded school's targets, 微信好友 and 朋友圈, show their pictures
        for (int id : new int[] {R.id.img_rever, R.id.img_moments}) {
            android.widget.ImageView target = ShadowDialog.getLatestDialog().findViewById(id);
            assertTrue(target.isShown() && target.getHeight() > 0 && target.getDrawable() != null);
        }
        // Tapping the first target must show the success toast and start an intent bound to that
        // package.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_rever).performClick();
        DynamicTestSession.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The share intent is started from the application context, so it is read from the
        // application's shadow rather than from the activity's.
        Intent sent = Shadows.shadowOf(KBBApplication.getInstance()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared text carries the page URL with appType=teacher after the school id.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("schoolId=1001&appType=teacher"));
    }
}
