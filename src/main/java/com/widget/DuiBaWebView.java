/*
 * A WebView preconfigured for script-driven pages: every constructor applies the same settings,
 * installs the forwarding chrome and view clients, and exposes a login bridge to page script.
 * DuiBaChromeClient, DuiBaViewClient and LoginJsBridge read the package-private listener fields at
 * callback time, so setOnWebLoadListener and setOnCreditsListener may be called before or after
 * loading starts.
 */
package com.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DuiBaWebView extends WebView {

    CreditsListener creditsListener;
    WebLoadListener webLoadListener;

    /**
     * Field initializers run after the WebView super constructor returns and before each
     * constructor body, so these clients exist by the time configureSettings installs them.
     */
    private WebChromeClient chromeClient = new DuiBaChromeClient(this);
    private WebViewClient viewClient = new DuiBaViewClient(this);

    public DuiBaWebView(Context context) {
        super(context);
        configureSettings();
        registerJsBridge();
    }

    public DuiBaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSettings();
        registerJsBridge();
    }

    public DuiBaWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureSettings();
        registerJsBridge();
    }

    @TargetApi(21)
    public DuiBaWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        configureSettings();
        registerJsBridge();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DuiBaWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        configureSettings();
        registerJsBridge();
    }

    private void configureSettings() {
        // 允许执行javascript
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // 允许图片下载加载
        settings.setLoadsImagesAutomatically(true);
        // 支持viewport
        settings.setUseWideViewPort(true);
        // 自适应屏幕
        settings.setLoadWithOverviewMode(true);
        // 允许表单再填充
        settings.setSaveFormData(true);
        // 允许密码存储
        settings.setSavePassword(true);
        // 默认缩放比例
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        // 支持原生控制缩放
        settings.setSupportZoom(true);
        // 支持cookie存储
        CookieManager.getInstance().setAcceptCookie(true);

        if (android.os.Build.VERSION.SDK_INT > 8) {
            settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }
        settings.setSupportMultipleWindows(true);

        setLongClickable(true);

        setScrollbarFadingEnabled(true);

        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        setDrawingCacheEnabled(true);

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        // Appends a fixed suffix to the default user agent on every construction, so pages served
        // to this view can tell it apart.
        String user = getSettings().getUserAgentString() + " Duiba/1.0.7";
        getSettings().setUserAgentString(user);

        setWebChromeClient(chromeClient);
        setWebViewClient(viewClient);
    }

    /**
     * 注册js调用接口
     */
    private void registerJsBridge() {
        // Page script reaches LoginJsBridge under the global name duiba_app, and only its
        // annotated methods, such as login, are callable.
        addJavascriptInterface(new LoginJsBridge(this), "duiba_app");
    }

    /**
     * Null clears the listener; LoginJsBridge then ignores login calls.
     */
    public void setOnCreditsListener(CreditsListener creditsListener) {
        this.creditsListener = creditsListener;
    }

    /**
     * Null clears the listener; the clients then fall back to default WebView behavior.
     */
    public void setOnWebLoadListener(WebLoadListener webLoadListener) {
        this.webLoadListener = webLoadListener;
    }

}
