/*
 * Drives the report flow under Robolectric. HomeActivityTest supplies a logged-in home screen, and
 * the test registers a WeChat package. It opens the report tile and builds the report screen from
 * the intent home started. It then calls that screen's WebViewClient directly with an install
 * link. The WeChat button in the share dialog starts the send from the application context, so the
 * test polls the application's started intents rather than the activity's.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.api.request.HttpUtil;
import com.elraro.util.ActionCodes;
import com.elraro.util.KBBApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** Usage report: the page's install link opens the share sheet, whose WeChat button sends the composed text through the share SDK. */
@RunWith(RobolectricTestRunner.class)
public class WebUseReportActivityTest {

    @Test
    public void installLinkSharesTheReportTextToWeChat() throws Exception {
        HomeActivity home = HomeActivityTest.openHome();
        // The package manager must list the WeChat package before the share, since the final
        // checks expect the send intent to target it.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        Shadows.shadowOf(home.getPackageManager()).installPackage(wechat);
        // the usage report tile opens the page the server's config (1118) names
        HomeActivityTest.tile(home, home.moduleList.indexOf(HomeActivityTest.find(home, ActionCodes.ydCode0018000))).performClick();
        // Compared as one whole string, so the order of the query parameters matters.
        String page = HttpUtil.baseUrl + "page/report?teacherId=4001&schoolId=1001&sendInstall=1";
        WebUseReportActivity report = Robolectric.buildActivity(WebUseReportActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(page, Shadows.shadowOf(report.webView).getLastLoadedUrl());

        // a tap on the page's link for a teacher
        assertTrue(Shadows.shadowOf(report.webView).getWebViewClient()
                .shouldOverrideUrlLoading(report.webView, "install:王老师##请安装##teacher"));
        ShadowDialog.getLatestDialog().findViewById(R.id.wechat).performClick();
        final ShadowApplication app = Shadows.shadowOf(KBBApplication.getInstance());
        final Intent[] sent = new Intent[1];
        // The send may follow other started intents or come only later, so the loop drains the
        // queue and keeps the first ACTION_SEND it meets; the one-slot array lets the lambda store
        // it.
        DynamicTestSession.await(() -> {
            for (Intent next = app.getNextStartedActivity(); next != null && sent[0] == null; next = app.getNextStartedActivity())
                if (Intent.ACTION_SEND.equals(next.getAction()))
                    sent[0] = next;
            return sent[0] != null;
        });
        assertEquals("com.tencent.mm", sent[0].getPackage());
        // endsWith allows text placed before the report message in the shared extra.
        assertTrue(sent[0].getStringExtra(Intent.EXTRA_TEXT).endsWith(report.reportMessage));
        assertTrue(report.reportMessage.contains("王老师") && report.reportMessage.contains("请安装"));
    }
}
