/*
 * Handles errors and links for WebTitleActivity's WebView. A load error hides the WebView and
 * shows the error layout with a load-failure message. Links are routed by prefix: sp: sets the
 * toolbar title and loads the embedded URL, luckpageurl: opens WebShopActivity2, the appgardener
 * prefixes return to HomeActivity, and any other link is left to the WebView. Only sp: links and
 * unmatched links are recorded in the activity's pageInfos back chain.
 */
package com.renvofen.seebaby.task;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elraro.util.KBBApplication;
import com.elraro.util.Logger;
import com.renvofen.seebaby.HomeActivity;
import com.renvofen.seebaby.R;

import java.net.URLDecoder;

class WebTitleViewClient extends WebViewClient {

    final WebTitleActivity activity;

    WebTitleViewClient(WebTitleActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.debug("home", "onReceivedError");
        activity.webView.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
        TextView errorView = (TextView) activity.findViewById(R.id.page_error_tip);
        errorView.setText(R.string.text_web_load_failure);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = true;
        String title = "";
        Logger.debug("6321", url);
        if (url.startsWith("sp:")) {
            // For sp:Abc+Def|rest, the title becomes Abc Def and the WebView loads rest directly.
            // Without a |, the substring call throws outside the try.
            url = url.substring("sp:".length());
            int index = url.indexOf("|");
            title = url.substring(0, index);
            try {
                title = URLDecoder.decode(title, "utf-8");
                activity.titleView.setText(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
            url = url.substring(index + 1);
            activity.webView.loadUrl(url);
        }else if (url.startsWith("luckpageurl:")) {
            HomeActivity.getMallTitle();
            WebShopActivity2.start(activity, KBBApplication.getInstance().getSettingsModel().getLuckPageUrl(), "");
            return true;
        } else if (url.startsWith("appgardeneruserinfo:")) {
            Intent intent = new Intent(activity, HomeActivity.class);
            // CLEAR_TOP brings an existing HomeActivity forward by closing the activities above
            // it. The boolean extra is a flag for HomeActivity to read, and this screen then
            // finishes.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isIntegralTask2userinfo", true);
            activity.startActivity(intent);
            activity.finish();
            return true;
        } else if (url.startsWith("appgardeneraddphoto:")) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isIntegralTask2photo", true);
            activity.startActivity(intent);
            activity.finish();
            return true;
        } else if (url.startsWith("appgardenermessage:")) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isIntegralTask2message", true);
            activity.startActivity(intent);
            activity.finish();
            return true;
        } else if (url.startsWith("appgardenershareweixin:")){
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
            return true;
        }
        else {
            handled = false;
        }
        // Both the sp: branch and the unmatched branch reach here. The URL is stored with its
        // title (empty for unmatched links) and the old currentUrl as its back link, then becomes
        // currentUrl. For sp:, returning true stops the WebView from loading the raw sp: URL,
        // since loadUrl has already started the real one.
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.pageInfos.put(url, new PageInfo(activity, title, url
                , activity.currentUrl));
        activity.currentUrl = url;
        Logger.debug("6321", title);
        Logger.debug("6321", activity.currentUrl);
        return handled;
    }
}
