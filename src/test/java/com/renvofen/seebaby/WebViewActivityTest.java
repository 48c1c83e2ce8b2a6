/*
 * Opens the web screen through WebViewActivity.open from a bare activity, then builds it from the
 * captured intent and checks its title and loaded URL. The test then calls the WebViewClient
 * directly. A plain page URL is left to the WebView, a tel: link becomes a dial intent, and an
 * error callback swaps the page for the error text.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** A page of the school server opens with its title; its phone links dial, a failed load shows the error. */
    @Test
    public void opensThePageDialsItsPhoneLinksAndShowsALoadError() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        String page = session.config().getSongsUrl();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.open(from, page, "儿歌", false, false);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("儿歌", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals(page, Shadows.shadowOf(web.webView).getLastLoadedUrl());

        WebViewClient client = Shadows.shadowOf(web.webView).getWebViewClient();
        // false leaves the load to the WebView; the true on the next line means the client handled
        // the link itself.
        assertFalse(client.shouldOverrideUrlLoading(web.webView, page));
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "tel:13800000001"));
        Intent dial = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        // -2 is WebViewClient.ERROR_HOST_LOOKUP, reported for the page URL itself.
        client.onReceivedError(web.webView, -2, "unreachable", page);
        assertEquals(View.GONE, web.webView.getVisibility());
        assertTrue(web.findViewById(R.id.txt_error).isShown());
        assertEquals(web.getString(R.string.web_err), ((TextView) web.findViewById(R.id.txt_error)).getText().toString());
    }
}
