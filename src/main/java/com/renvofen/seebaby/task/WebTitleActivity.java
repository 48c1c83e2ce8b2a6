/*
 * Shows a web page with a toolbar title, taking the start URL and title from the launching
 * intent's url and title extras. initLayout creates pageInfos, then initWebView sets up the
 * WebView with WebTitleChromeClient and WebTitleViewClient attached and loads the URL. The view
 * client records each followed link in pageInfos with its title and the URL it came from, then
 * moves currentUrl forward. onBackPressed walks that chain back, restoring titles, and leaves the
 * activity when the chain or the WebView history runs out.
 */
package com.renvofen.seebaby.task;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 带标题的web页面
 */

@SuppressLint("SetJavaScriptEnabled")
public class WebTitleActivity extends BaseActivity {

    WebView webView;
    TextView titleView;
    ProgressBar progressBar;
    RelativeLayout errorLayout;
    private WebChromeClient chromeClient = new WebTitleChromeClient(this);
    private WebViewClient viewClient = new WebTitleViewClient(this);
    /**
     * Page records keyed by URL. A revisited URL replaces its earlier entry, so its back link
     * points to the page it was most recently reached from.
     */
    Map<String, PageInfo> pageInfos;
    String currentUrl;

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.web_title_activity);
        mBackClose = false;
        // Must exist before initWebView runs, because initWebView stores the start page in it.
        pageInfos = new HashMap<>();
        initWebView();
    }

    @Override
    protected void userTickoff() {

    }

    @Override
    protected void initAfterLogin() {

    }

    private void initWebView() {
        findViewById(R.id.toolbar_back).setOnClickListener(new WebTitleBackListener(this));
        currentUrl = getIntent().getStringExtra("url");
        // The start page gets an empty previous URL, which is what ends the back chain.
        pageInfos.put(currentUrl, new PageInfo(this
                , getIntent().getStringExtra("title")
                , currentUrl, ""));
        titleView = (TextView)findViewById(R.id.toolbar_title);
        titleView.setText(getIntent().getStringExtra("title"));
        webView = (WebView)findViewById(R.id.web_page);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setDomStorageEnabled(true);
        errorLayout = (RelativeLayout)findViewById(R.id.page_error_layout);
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        webView.requestFocus();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(viewClient);
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(currentUrl);
    }

    @Override
    public void onBackPressed() {
        try {
            // From the start page, currentUrl becomes empty, the check below fails and the
            // activity closes. If currentUrl has no entry, get returns null and the exception is
            // caught, so the activity also closes.
            currentUrl = pageInfos.get(currentUrl).getPreviousUrl();
            if (webView.canGoBack() && !TextUtils.isEmpty(currentUrl)) {
                if (!TextUtils.isEmpty(pageInfos.get(currentUrl).getTitle())) {
                    titleView.setText(pageInfos.get(currentUrl).getTitle());
                }
                webView.goBack();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        KBBApplication.getInstance().setAppVisible(false);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.web_body);
        frameLayout.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
