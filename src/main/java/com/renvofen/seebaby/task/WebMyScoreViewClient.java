/*
 * Handles load errors and custom link schemes for WebMyScoreActivity's WebView. A load error shows
 * the activity's error layout with a load-failure message. A link starting with sp: opens a new
 * WebTitleActivity, and a link starting with luckpageurl: opens WebShopActivity2 on the luck page
 * URL from the settings model. For these two, returning true stops the WebView from loading the
 * link itself. Any other link returns false, so the WebView loads it.
 */
package com.renvofen.seebaby.task;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elraro.util.KBBApplication;
import com.elraro.util.Logger;
import com.renvofen.seebaby.HomeActivity;
import com.renvofen.seebaby.R;

import java.net.URLDecoder;

class WebMyScoreViewClient extends WebViewClient {

    final WebMyScoreActivity activity;

    WebMyScoreViewClient(WebMyScoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.errorLayout.setVisibility(View.VISIBLE);
        TextView errorView = (TextView) activity.findViewById(R.id.page_error_tip);
        errorView.setText(R.string.text_web_load_failure);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String title;
        Logger.debug("6321", url);
        if (url.startsWith("sp:")) {
            // For sp:Abc+Def|rest, the prefix is stripped and the text before the first | is
            // URL-decoded to the title Abc Def. The URL becomes rest. Without a |, indexOf gives
            // -1 and substring throws outside the try.
            url = url.substring("sp:".length());
            int index = url.indexOf("|");
            title = url.substring(0, index);
            try {
                // If decoding fails, the raw undecoded title is kept.
                title = URLDecoder.decode(title, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            url = url.substring(index + 1);
            // An empty title falls back to a fixed default title.
            activity.startActivity(new Intent(activity, WebTitleActivity.class)
                    .putExtra("url", url)
                    .putExtra("title", TextUtils.isEmpty(title) ? "积分" : title));
        }else if (url.startsWith("luckpageurl:")) {
            HomeActivity.getMallTitle();
            WebShopActivity2.start(activity, KBBApplication.getInstance().getSettingsModel().getLuckPageUrl(), "");
        } else {
            return false;
        }
        return true;
    }
}
